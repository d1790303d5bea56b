/*
 * Holds process-wide state. onCreate stores the instance in a static field and creates one each of
 * AndroidStoreClient, GooglePlayGame, AdmobRewardedVideo and FirebaseStorageClient, which other
 * classes reach through getInstance(). The Activity is not set here; setActivity must run before
 * getString, getVersionCode or any helper that calls activity(), or those calls dereference null.
 */
package com.evvolia.jp.TwinCobra;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class TatsujinApplication extends Application {


    /**
     * Null until onCreate runs.
     */
    private static TatsujinApplication instance;

    private Activity                    activity;
    private AdmobRewardedVideo          admobRewardedVideo;
    private AndroidStoreClient          androidStoreClient;
    private FirebaseStorageClient       firebaseStorageClient;
    private GooglePlayGame              googlePlayGame;

    public static TatsujinApplication getInstance() {
        return instance;
    }

    /**
     * Looks up a string resource by its name, so getString("game_id") matches R.string.game_id. An
     * unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
     */
    public static String getString(String name) {
        int resId = instance.activity.getResources().getIdentifier(name, "string",
                instance.activity.getPackageName());
        return instance.activity.getResources().getString(resId);
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        PackageManager packageManager = instance.activity.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(instance.activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public Activity    activity(){return activity;}

    public AdmobRewardedVideo   getAdmobRewardedVideo(){ return admobRewardedVideo; }

    public   AndroidStoreClient getAndroidStoreClient()
    {
        return androidStoreClient;
    }

    public   FirebaseStorageClient  getFirebaseStorageClient()
    {
        return  firebaseStorageClient;
    }

    public   GooglePlayGame         getGooglePlayGame() { return googlePlayGame; }

    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned before the helpers are built so that getInstance() is already non-null while
        // they are constructed.
        instance = this;

        androidStoreClient = new AndroidStoreClient();

        googlePlayGame = new GooglePlayGame();

        admobRewardedVideo = new AdmobRewardedVideo();

        firebaseStorageClient = new FirebaseStorageClient();
    }

    /**
     * Replaces the Activity used by every activity() caller until the next call.
     */
    public   void   setActivity(Activity activity)
    {
        this.activity = activity;
    }
}
