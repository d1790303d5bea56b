// The start example (not a test: run it with `mvn -q test -Dtest=StartExample`). Android, here
// Robolectric, starts the app from its manifest; this class then plays the engine's part: it calls
// each static entry point once, lets the app's main thread run, answers the sign-in UI as the
// person would, and prints what comes back. The engine stand-in prints each native callback.
package engine;

import com.evvolia.jp.TwinCobra.AdmobRewardedVideo;
import com.evvolia.jp.TwinCobra.AndroidStoreClient;
import com.evvolia.jp.TwinCobra.FirebaseStorageClient;
import com.evvolia.jp.TwinCobra.GooglePlayGame;
import com.evvolia.jp.TwinCobra.TatsujinApplication;
import com.evvolia.jp.tests.GameHarness;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class StartExample extends GameHarness {
    @Test
    public void run() throws Exception {
        launch();
        System.out.println("getString(game_id) = " + TatsujinApplication.getString("game_id"));
        System.out.println("getVersionCode() = " + TatsujinApplication.getVersionCode());
        System.out.println("silentSignInStatus() = " + GooglePlayGame.silentSignInStatus());
        GooglePlayGame.signIn();
        answerSignIn("player@example");
        System.out.println("isSignIn() = " + GooglePlayGame.isSignIn());

        AdmobRewardedVideo.load();
        settle("native onCompletionLoadAdSuccess()");
        AdmobRewardedVideo.show();
        settle("native onCompletionClosed()");

        System.out.println("price(product01) = " + AndroidStoreClient.price("product01"));
        AndroidStoreClient.purchase("product01");
        settle();

        System.out.println("isAvailable() = " + FirebaseStorageClient.isAvailable());
        FirebaseStorageClient.auth();
        settle();
        System.out.println("isSignin() = " + FirebaseStorageClient.isSignin());
        System.out.println("save() = " + FirebaseStorageClient.save("cloud save".getBytes()));
        settle();
        System.out.println("load() = " + FirebaseStorageClient.load());
        settle();
        System.out.println("list() = " + FirebaseStorageClient.list());
        settle();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("firebase-storage-client")) {
            if (log.msg.startsWith("list success") || log.msg.startsWith("item name")) {
                System.out.println("log: " + log.msg);
            }
        }
        System.out.println("delete() = " + FirebaseStorageClient.delete());
        settle();

        GooglePlayGame.saveSnapshot("slot1", "snapshot".getBytes());
        settle();
        GooglePlayGame.loadSnapshot("slot1");
        settle();
        GooglePlayGame.showSavedGamesUI();
        GooglePlayGame.postAchievement("achievement_first_flight", 1);
        GooglePlayGame.postLeaderboard("leaderboard_high_score", 12000);
        GooglePlayGame.showAchivements();
        GooglePlayGame.showLeaderBoard();
        settle();
        for (ShadowActivity.IntentForResult ui; (ui = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            System.out.println("started " + ui.intent.getAction() + " with request code " + ui.requestCode);
        }
        GooglePlayGame.signOut();
        settle();
        System.out.println("isSignIn() after signOut() = " + GooglePlayGame.isSignIn());
    }
}
