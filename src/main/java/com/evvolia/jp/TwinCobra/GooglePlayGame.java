/*
 * Connects native game code to Google sign-in, snapshot save and load, and achievement and
 * leaderboard calls. Every static entry point looks up the one instance held by
 * TatsujinApplication and forwards to an instance method, and those methods read the current
 * Activity from the same application object. Results arrive later through Task listeners. They are
 * passed to native code through the onComplete* native methods or come back as activity results
 * tagged with the RC_* request codes. TatsujinApplication must already be created and given an
 * Activity before any call here.
 */
package com.evvolia.jp.TwinCobra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.h.e;
import com.google.android.gms.games.h.g;
import com.google.android.gms.games.o;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayGame
{
    /**
     * Values returned by silentSignInStatus(). WAIT holds before any attempt and while a silent
     * attempt is pending. SUCCESS or ERROR is set once that attempt's task completes, and a
     * canceled task also ends as ERROR because it is not successful.
     */
    public  static  final  int  SIGN_IN_SUCCESS         = 1;
    public  static  final  int  SIGN_IN_WAIT            = 0;
    public  static  final  int  SIGN_IN_ERROR           = 2;

    /**
     * Request codes passed to startActivityForResult so the activity's result handler can tell
     * which screen returned. The *_WITH_SIGN_IN codes mark a sign-in started because a show call
     * found no account.
     */
    public static final int RC_SIGN_IN                 = 1000;

    public static final int RC_ACHIEVEMENT_UI          = 1001;
    public static final int RC_LEADERBOARD_UI          = 1002;
    public static final int RC_LEADERBOARD_UI_WITH_SIGN_IN   = 1003;
    public static final int RC_ACHIEVEMENT_UI_WITH_SIGN_IN    = 1004;
    public static final int RC_SAVED_GAMES             = 9009;

    /**
     * Set by a successful signInSilently or signInResultProcess and cleared by startSignOut. The
     * post and show methods do not read this field; they use the account from a_2.a(activity)
     * instead.
     */
    private GoogleSignInAccount signInAccount   = null;
    private int silentSignInStatus              = SIGN_IN_WAIT;

    /**
     * Reads only the cached field, so it reports false until a sign-in in this process has stored
     * an account.
     */
    public static boolean isSignIn()
    {
        return TatsujinApplication.getInstance().getGooglePlayGame().getSignInAccount() != null;
    }

    /**
     * The Task from loadSnapshotInner is discarded, so native code gets the data only through
     * onCompleteLoadSnapshot.
     */
    public static void loadSnapshot(String title)
    {
        Log.d("SavedGames", "loadSnapshot");
        TatsujinApplication.getInstance().getGooglePlayGame().loadSnapshotInner(title);
    }

    public static void postAchievement(String achievementId, int result)
    {
        TatsujinApplication.getInstance().getGooglePlayGame().postAchievementInner(achievementId, result);
    }

    public static void postLeaderboard(String leaderboardId, int result)
    {
        TatsujinApplication.getInstance().getGooglePlayGame().postLeaderboardInner(leaderboardId, result);
    }

    public static void saveSnapshot(String title, byte[] data)
    {
        Log.d("SavedGames", "saveSnapshot");
        TatsujinApplication.getInstance().getGooglePlayGame().saveSnapshotInner(title, data);
    }

    public static void showAchivements()
    {
        TatsujinApplication.getInstance().getGooglePlayGame().showAchievementsWithSignIn();
    }

    public static void showLeaderBoard()
    {
        TatsujinApplication.getInstance().getGooglePlayGame().showLeaderboardWithSignIn();
    }

    public static void showSavedGamesUI()
    {
        TatsujinApplication.getInstance().getGooglePlayGame().showSavedGamesUIInner();
    }

    /**
     * The outcome comes back as an activity result with RC_SIGN_IN. signInResultProcess is the
     * method here that consumes that result data.
     */
    public static void signIn()
    {
        TatsujinApplication.getInstance().getGooglePlayGame().startSignInIntent(RC_SIGN_IN);
    }

    public static void signOut()
    {
        TatsujinApplication.getInstance().getGooglePlayGame().startSignOut();
    }

    public static int silentSignInStatus()
    {
        return TatsujinApplication.getInstance().getGooglePlayGame().getSilentSignInStatus();
    }

    /**
     * Silent sign-in, interactive sign-in and sign-out all build the same options: the
     * GoogleSignInOptions.g preset plus the default_web_client_id string resource.
     */
    private GoogleSignInOptions getGoogleSignInOptions()
    {
        Activity activity = TatsujinApplication.getInstance().activity();
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.g);
        builder.a(activity.getString(R.string.default_web_client_id));
        return builder.a();
    }

    /**
     * A new object is built on each call from the current Activity and a_2.a(activity). The save
     * path calls this twice, once to open and once in writeSnapshot.
     */
    private o getSnapshotsClient() {

        Activity activity = TatsujinApplication.getInstance().activity();
        return d_2.c(activity, a_2.a(activity));
    }

    public GoogleSignInAccount getSignInAccount()
    {
        return  signInAccount;
    }

    public int getSilentSignInStatus(){ return silentSignInStatus;}

    /**
     * A status of 0 means Play services are available. Any other status returns false, and the
     * error dialog (request code 2404) is shown only when the error can be resolved by the user,
     * so the result does not tell whether a dialog appeared.
     */
    public boolean isGoogleApiAvailable()
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Activity activity = TatsujinApplication.getInstance().activity();

        int status = apiAvailability.isGooglePlayServicesAvailable(activity);

        if(status != 0) {
            if(apiAvailability.isUserResolvableError(status)) {
                Dialog dialog = apiAvailability.getErrorDialog(activity,
                        status, 2404);
                dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Opens by title with create set to true. continueWith runs even when the open fails; then
     * getResult() throws before the try block, so the error is reported once, by the failure
     * listener, and the returned Task fails.
     */
    Task<byte[]> loadSnapshotInner(final String title) {
        // Open the saved game using its name.
        return getSnapshotsClient().a(title, true /* create */, 3)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        String errorString = "open: " + e.toString();
                        Log.e("SavedGames", errorString, e);
                        onCompleteLoadSnapshot( true, null);
                    }
                })
                .continueWith(new Continuation<o.a_2<com.google.android.gms.games.h.a_2>, byte[]>() {
                    @Override
                    public byte[] then(Task<o.a_2<com.google.android.gms.games.h.a_2>> task)
                    {
                        Log.d("SavedGames", "open: complete");
                        // Errors while reading the bytes are caught and reported as isError true
                        // with null data. The continuation always returns null, so the returned
                        // Task carries no bytes.
                        com.google.android.gms.games.h.a_2 snapshot  = task.getResult().a();
                        try {
                            byte[] data = snapshot.W().X();
                            onCompleteLoadSnapshot(false, data);
                        }
                        catch (Exception e)
                        {
                            String errorString = "open: "+e.toString();
                            Log.e("SavedGames", errorString, e);
                            onCompleteLoadSnapshot(true, null);
                        }
                        return  null;
                    }
                });
    }

    /**
     * Implemented in native code and called from the listeners in this class. An isError of true
     * comes with null data.
     */
    public native void onCompleteLoadSnapshot(boolean isError, byte[] data);
    public native void onCompleteSaveSnapshot(boolean isError);
    public native void onCompleteSignIn(boolean isError);

    /**
     * Returns nothing, so callers learn the outcome only through onCompleteSaveSnapshot. As with
     * loading, a failed open is reported by the failure listener, and the continuation's
     * getResult() then throws.
     */
    void saveSnapshotInner(final String title, final byte[] data) {
        // Open the saved game using its name.
        getSnapshotsClient().a(title, true /* create */, 3)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        String errorString = "open: " + e.toString();
                        Log.e("SavedGames", errorString, e);
                        onCompleteSaveSnapshot(true);
                    }
                })
                .continueWith(new Continuation<o.a_2<com.google.android.gms.games.h.a_2>, byte[]>() {
                    @Override
                    public byte[] then(Task<o.a_2<com.google.android.gms.games.h.a_2>> task)
                    {
                        Log.d("SavedGames", "open: complete");
                        com.google.android.gms.games.h.a_2 snapshot  = task.getResult().a();
                        Activity activity = TatsujinApplication.getInstance().activity();
                        // The cover image is decoded from resources again on every save.
                        Bitmap coverImage = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.cover_image);
                        writeSnapshot(snapshot, data, coverImage, "savedata description");
                        return  null;
                    }
                });
    }

    /**
     * The payload is written into the opened snapshot before the commit call below, so that commit
     * includes it. A failed commit reports isError true once, through the failure listener. The
     * complete listener only reports false, and only when the task succeeded.
     */
    private Task<e> writeSnapshot(com.google.android.gms.games.h.a_2 snapshot,
                                           byte[] data,
                                           Bitmap coverImage, String desc) {
        // Set the data payload for the snapshot.
        snapshot.W().writeBytes(data);

        g.a_2 builder = new g.a_2();

        builder.a(coverImage);

        builder.a(desc);

        g metadataChange = builder.a();

        // This second call on a fresh object from getSnapshotsClient() takes the snapshot and the
        // built metadata change and returns the Task that the listeners watch.
        return getSnapshotsClient().a(snapshot, metadataChange).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String errorString = "commitAndClose: " + e.toString();
                Log.e("SavedGames", errorString, e);
                onCompleteSaveSnapshot(true);
            }
        }).addOnCompleteListener(new OnCompleteListener<e>() {
            @Override
            public void onComplete(Task<e> task) {

                Log.d("SavedGames", "commitAndClose: complete");
                if(task.isSuccessful())
                    onCompleteSaveSnapshot(false);
            }
        });
    }

    /**
     * The result argument is ignored; only the id is passed on. The success text is logged as soon
     * as the call is issued, without waiting for any outcome, and with no account nothing is sent.
     */
    private void postAchievementInner(String achievementId, int result)
    {
        Activity activity = TatsujinApplication.getInstance().activity();
        GoogleSignInAccount gsa = a_2.a(activity);
        String log;

        if(gsa != null) {
            d_2.a(activity, gsa).a(achievementId);
            log = "post success:";
        }
        else{
            log = "post failed:";
        }

        Log.d("postAchievement", log + achievementId);
    }

    /**
     * Unlike postAchievementInner, this passes both the id and result. Without an account it only
     * logs.
     */
    private void postLeaderboardInner(String leaderboardId, int result)
    {
        Activity activity = TatsujinApplication.getInstance().activity();

        GoogleSignInAccount gsa = a_2.a(activity);
        String log;

        if(gsa != null) {
            d_2.b(activity, gsa).a(leaderboardId, result);

            log = "post success:";
        }
        else{
            log = "post failed:";
        }

        Log.d("postLeaderboard", log + leaderboardId + " param:" + result);
    }

    /**
     * Lists up to 5 saves under the title "See My Saves", with add and delete allowed. There is no
     * failure listener, so if the Intent cannot be obtained nothing happens.
     */
    private void showSavedGamesUIInner() {
        final int maxNumberOfSavedGamesToShow = 5;

        getSnapshotsClient().a("See My Saves", true /* allowAddButton */, true /* allowDelete */, maxNumberOfSavedGamesToShow).addOnSuccessListener(
                new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        Activity activity = TatsujinApplication.getInstance().activity();
                        activity.startActivityForResult(intent, RC_SAVED_GAMES);
                    }
                });
    }

    /**
     * Returns true as soon as an account exists, before the Intent arrives, so true does not mean
     * the screen was shown. The Activity is read again inside the listener so the one current at
     * delivery time is used.
     */
    public boolean showAchievementsInner()
    {
        Activity activity = TatsujinApplication.getInstance().activity();
        GoogleSignInAccount gsa = a_2.a(activity);
        boolean ret = false;

        if(gsa != null) {
            d_2.a(activity, gsa)
                    .i()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            Activity activity = TatsujinApplication.getInstance().activity();
                            activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                        }
                    });
            ret = true;
        }
        return ret;
    }

    /**
     * With no account this only starts sign-in, tagged RC_ACHIEVEMENT_UI_WITH_SIGN_IN so the
     * result handler can tell it apart.
     */
    public void showAchievementsWithSignIn()
    {
        boolean ret = showAchievementsInner();

        if(!ret)
            startSignInIntent(RC_ACHIEVEMENT_UI_WITH_SIGN_IN);
    }

    /**
     * Same shape as showAchievementsInner, but it uses d_2.b and RC_LEADERBOARD_UI.
     */
    public boolean showLeaderboardInner()
    {
        Activity activity = TatsujinApplication.getInstance().activity();
        GoogleSignInAccount gsa = a_2.a(activity);
        boolean ret = false;

        if(gsa != null) {
            d_2.b(activity, gsa)
                    .i()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            Activity activity = TatsujinApplication.getInstance().activity();
                            activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
            ret = true;
        }
        return ret;
    }

    /**
     * With no account this only starts sign-in, tagged RC_LEADERBOARD_UI_WITH_SIGN_IN.
     */
    public void showLeaderboardWithSignIn()
    {
        boolean ret = showLeaderboardInner();

        if(!ret)
            startSignInIntent(RC_LEADERBOARD_UI_WITH_SIGN_IN);
    }

    /**
     * The single check signInResult.b() decides whether the account is stored, and its negation
     * becomes isError. So native code sees isError false exactly when an account was stored here,
     * and on failure any earlier account is kept.
     */
    public void signInResultProcess(Intent data)
    {
        com.google.android.gms.auth.api.signin.e signInResult = b.c.b.a.a.a.a_2.j.a(data);

        if(signInResult.b())
            signInAccount   = signInResult.a();

        Log.d("signInResultProcess", signInResult.ea().toString());

        onCompleteSignIn(!signInResult.b());
    }

    /**
     * The status is reset to WAIT before starting so that native polling sees a pending attempt.
     * This path never calls onCompleteSignIn, so native code must poll silentSignInStatus(). A
     * failed attempt leaves signInAccount unchanged.
     */
    public   void  signInSilently()
    {
        Activity activity = TatsujinApplication.getInstance().activity();
        GoogleSignInOptions options = getGoogleSignInOptions();

        silentSignInStatus = SIGN_IN_WAIT;

        a_2.a(activity, options)
                .k()
                .addOnCompleteListener(
                        new OnCompleteListener<GoogleSignInAccount>(){

                            @Override
                            public void onComplete(Task<GoogleSignInAccount> task) {
                                String log;
                                if(task.isSuccessful()){

                                    signInAccount  = task.getResult();
                                    silentSignInStatus = SIGN_IN_SUCCESS;
                                    log = "GoogleSignIn Success";
                                }
                                else
                                {
                                    silentSignInStatus = SIGN_IN_ERROR;
                                    log = "GoogleSignIn Error";
                                }

                                Log.d("GoogleSignIn", log);
                            }
                        })
                .addOnCanceledListener(new OnCanceledListener(){

                    @Override
                    public void onCanceled() {
                        Log.d("GoogleSignIn", "GoogleSignIn Canceled");
                    }
                })
                .addOnFailureListener(new OnFailureListener(){
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("GoogleSignIn", "GoogleSignIn Failure"+" message:"+e.getMessage());
                    }

                });

        Log.d("GoogleSignIn", "SignIn try");
    }

    /**
     * rc picks the request code the activity result will carry, which is how the show methods mark
     * a sign-in they started.
     */
    public void startSignInIntent(int rc)
    {
        Activity activity = TatsujinApplication.getInstance().activity();
        Intent intent = a_2.a(activity, getGoogleSignInOptions()).i();
        activity.startActivityForResult(intent, rc);
    }

    /**
     * The account is cleared in the completion listener whether or not sign-out succeeded. The
     * listener is registered with the Activity, and the Task API drops such listeners when that
     * Activity stops, so in that case the field stays set.
     */
    public void startSignOut() {
        Activity activity = TatsujinApplication.getInstance().activity();
        a_2.a(activity, getGoogleSignInOptions())
                .j()
                .addOnCompleteListener(activity,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                signInAccount = null;
                            }
                        });

    }

}
