// Stand-in for Google Sign-In's reading of the sign-in UI's result Intent: a plain stand-in. The
// Intent carries the chosen account in "account" (and the asked server client id, echoed from the
// request); a success becomes the last signed-in account of the app.
package b.c.b.a.a.a.a_2;

import android.app.ActivityThread;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.e;

public class j {
    public static e a(Intent data) {
        if (data == null) {
            return new e(null, "Status{SIGN_IN_FAILED: no result}");
        }
        String name = data.getStringExtra("account");
        if (name == null) {
            return new e(null, "Status{SIGN_IN_CANCELLED: no account chosen}");
        }
        GoogleSignInAccount account = new GoogleSignInAccount(name, data.getStringExtra("serverClientId"));
        a_2.remember(ActivityThread.currentApplication(), account);
        return new e(account, "Status{SUCCESS}");
    }
}
