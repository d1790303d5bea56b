// Stand-in for Google Play services' GoogleApiAvailability: the device's Play services, plain.
// Available (0) when package com.google.android.gms is installed on the device, else the
// user-resolvable SERVICE_MISSING error, whose dialog says so.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    public static final int SERVICE_MISSING = 1;

    public static GoogleApiAvailability getInstance() { return new GoogleApiAvailability(); }

    /**
     * Checks presence only; the SDK also checks version and enabled state.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int errorCode) { return errorCode == SERVICE_MISSING; }

    /**
     * Both codes are ignored; the SDK's dialog can start the fix.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("This app needs Google Play services, which is missing from this device.")
                .create();
    }
}
