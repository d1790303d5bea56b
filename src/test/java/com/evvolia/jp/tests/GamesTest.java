/*
 * Tests the Play Games client's snapshots, achievements, leaderboards and screens, mostly after a
 * sign-in made through the harness. Results are read from Engine.calls, from the play-games
 * SharedPreferences, where posts are recorded under kind/account/id keys, and from the request
 * codes of started activities.
 */
package com.evvolia.jp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.evvolia.jp.TwinCobra.GooglePlayGame;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a_2;

import engine.Engine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class GamesTest extends GameHarness {
    private void signedIn(String account) throws Exception {
        launch();
        GooglePlayGame.signIn();
        answerSignIn(account);
        // Drops the sign-in callback so the assertions see only the calls under test.
        Engine.calls.clear();
    }

    private int nextStartedRequestCode() {
        return shadowOf(activity).getNextStartedActivityForResult().requestCode;
    }

    @Test
    public void savedSnapshotLoadsBack() throws Exception {
        signedIn("dee@example");
        GooglePlayGame.saveSnapshot("slot1", new byte[] {1, 2, 3});
        settle("native onCompleteSaveSnapshot(false)");
        GooglePlayGame.loadSnapshot("slot1");
        // The same slot gives back the bytes saved. The first flag is false here and true in the
        // failure cases below.
        settle("native onCompleteLoadSnapshot(false, [1, 2, 3])");
        assertEquals(List.of("native onCompleteSaveSnapshot(false)", "native onCompleteLoadSnapshot(false, [1, 2, 3])"),
                Engine.calls);
    }

    @Test
    public void snapshotLoadWithoutAccountFails() throws Exception {
        launch();
        GooglePlayGame.loadSnapshot("slot1");
        settle();
        // With no account, the load fails at once with no data.
        assertEquals(List.of("native onCompleteLoadSnapshot(true, null)"), Engine.calls);
    }

    @Test
    public void snapshotCommitFailureIsReportedOnlyAsAnError() throws Exception {
        signedIn("ida@example");
        // Without a network the commit fails, and only the error flag reaches the engine.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GooglePlayGame.saveSnapshot("slot1", new byte[] {1});
        settle();
        assertEquals(List.of("native onCompleteSaveSnapshot(true)"), Engine.calls);
    }

    @Test
    public void postsAreRecordedForTheSignedInAccount() throws Exception {
        launch();
        GooglePlayGame.postAchievement("first_flight", 1);
        SharedPreferences records = activity.getSharedPreferences("play-games", 0);
        // A post before any sign-in writes nothing.
        assertTrue(records.getAll().isEmpty());
        GooglePlayGame.signIn();
        answerSignIn("eli@example");
        GooglePlayGame.postAchievement("first_flight", 1);
        GooglePlayGame.postLeaderboard("high_score", 12000);
        assertTrue(records.getBoolean("achievement/eli@example/first_flight", false));
        assertEquals(12000, records.getLong("leaderboard/eli@example/high_score", 0));
    }

    @Test
    public void postsGoToTheAccountOfAnEarlierRunBeforeAnySignInInThisOne() throws Exception {
        // Stores this account as the last one signed in, as a sign-in in an earlier run would.
        a_2.remember(RuntimeEnvironment.getApplication(), new GoogleSignInAccount("hal@example", null));
        // Removing Play services stops MainActivity's silent sign-in, so the posts can only use
        // the remembered account.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        launch();
        GooglePlayGame.postAchievement("first_flight", 1);
        GooglePlayGame.postLeaderboard("high_score", 500);
        SharedPreferences records = activity.getSharedPreferences("play-games", 0);
        assertTrue(records.getBoolean("achievement/hal@example/first_flight", false));
        assertEquals(500, records.getLong("leaderboard/hal@example/high_score", 0));
    }

    @Test
    public void userInterfacesStartWithTheirRequestCodes() throws Exception {
        signedIn("fox@example");
        GooglePlayGame.showSavedGamesUI();
        // Settled first, so the posted start has run before its request code is read.
        settle();
        assertEquals(GooglePlayGame.RC_SAVED_GAMES, nextStartedRequestCode());
        GooglePlayGame.showAchivements();
        settle();
        assertEquals(GooglePlayGame.RC_ACHIEVEMENT_UI, nextStartedRequestCode());
        GooglePlayGame.showLeaderBoard();
        settle();
        assertEquals(GooglePlayGame.RC_LEADERBOARD_UI, nextStartedRequestCode());
    }

    @Test
    public void userInterfacesSignInFirstWithoutAnAccount() throws Exception {
        launch();
        GooglePlayGame.showAchivements();
        // Without an account, the achievements call starts a sign-in under the combined code, and
        // its result then opens the achievements screen with its own code.
        assertEquals(GooglePlayGame.RC_ACHIEVEMENT_UI_WITH_SIGN_IN, answerSignIn("gus@example"));
        assertEquals(GooglePlayGame.RC_ACHIEVEMENT_UI, nextStartedRequestCode());
        GooglePlayGame.signOut();
        // Settled so the sign-out completes and the leaderboard call finds no account.
        settle();
        GooglePlayGame.showLeaderBoard();
        assertEquals(GooglePlayGame.RC_LEADERBOARD_UI_WITH_SIGN_IN, answerSignIn("gus@example"));
        assertEquals(GooglePlayGame.RC_LEADERBOARD_UI, nextStartedRequestCode());
        // These sign-ins succeed, so no failure is ever reported to the engine.
        assertFalse(Engine.calls.contains("native onCompleteSignIn(true)"));
    }
}
