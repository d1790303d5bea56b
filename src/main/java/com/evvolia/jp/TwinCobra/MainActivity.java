/*
 * Binds this activity to the shared clients in TatsujinApplication when it is created, and passes
 * onResume, onPause and onDestroy on to the rewarded-ad client, so that client follows this
 * activity's lifetime. Results of activities started for a sign-in come back through
 * onActivityResult. There the sign-in is finished first, and for the two combined request codes
 * the screen that asked for it is then opened.
 */
package com.evvolia.jp.TwinCobra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher activity. It hands itself to TatsujinApplication, starts the store connection and
 * the rewarded ad, signs in silently when Play services are there, and routes sign-in results.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TatsujinApplication application = TatsujinApplication.getInstance();
        // Registered before any client starts, so the application already points at this activity
        // when they run.
        application.setActivity(this);
        application.getAndroidStoreClient().startConnection(this);
        // init() has to run here, ahead of the onResume and onPause calls below that reach the
        // same ad client.
        application.getAdmobRewardedVideo().init();
        if (application.getGooglePlayGame().isGoogleApiAvailable()) {
            application.getGooglePlayGame().signInSilently();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TatsujinApplication.getInstance().getAdmobRewardedVideo().resume(this);
    }

    @Override
    protected void onPause() {
        TatsujinApplication.getInstance().getAdmobRewardedVideo().pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        TatsujinApplication.getInstance().getAdmobRewardedVideo().destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GooglePlayGame googlePlayGame = TatsujinApplication.getInstance().getGooglePlayGame();
        switch (requestCode) {
            case GooglePlayGame.RC_SIGN_IN:
                googlePlayGame.signInResultProcess(data);
                break;
            case GooglePlayGame.RC_ACHIEVEMENT_UI_WITH_SIGN_IN:
                googlePlayGame.signInResultProcess(data);
                // Runs after the sign-in result is processed, so the screen opens with the account
                // just chosen.
                googlePlayGame.showAchievementsInner();
                break;
            case GooglePlayGame.RC_LEADERBOARD_UI_WITH_SIGN_IN:
                googlePlayGame.signInResultProcess(data);
                googlePlayGame.showLeaderboardInner();
                break;
            // Requests started without a combined sign-in, such as the plain screen codes, need
            // nothing here.
            default:
                break;
        }
    }
}
