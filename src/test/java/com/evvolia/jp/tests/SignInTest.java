/*
 * Checks interactive and silent sign-in against answers played by the harness. It covers success
 * and failure reported through onCompleteSignIn, the account kept across launches until sign-out,
 * and the device check for Play services.
 */
package com.evvolia.jp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evvolia.jp.TwinCobra.GooglePlayGame;
import com.evvolia.jp.TwinCobra.TatsujinApplication;

import engine.Engine;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SignInTest extends GameHarness {
    @Test
    public void signInWithAnAccountCompletes() throws Exception {
        launch();
        GooglePlayGame.signIn();
        // The returned code shows the plain sign-in request, not a combined one.
        assertEquals(GooglePlayGame.RC_SIGN_IN, answerSignIn("ann@example"));
        assertEquals(List.of("native onCompleteSignIn(false)"), Engine.calls);
        assertTrue(GooglePlayGame.isSignIn());
    }

    @Test
    public void signInWithoutAnAccountFailsAndKeepsTheEarlierOne() throws Exception {
        launch();
        GooglePlayGame.signIn();
        answerSignIn("bob@example");
        GooglePlayGame.signIn();
        // Answering with no account reports failure but leaves the earlier account signed in.
        answerSignIn(null);
        assertEquals(List.of("native onCompleteSignIn(false)", "native onCompleteSignIn(true)"), Engine.calls);
        assertTrue(GooglePlayGame.isSignIn());
    }

    @Test
    public void silentSignInSucceedsOnALaterStartUntilSignOut() throws Exception {
        launch();
        // The first launch has no earlier account to find.
        assertEquals(GooglePlayGame.SIGN_IN_ERROR, GooglePlayGame.silentSignInStatus());
        GooglePlayGame.signIn();
        answerSignIn("cy@example");
        // The relaunch's silent sign-in finds the account remembered from the sign-in above.
        launch();
        assertEquals(GooglePlayGame.SIGN_IN_SUCCESS, GooglePlayGame.silentSignInStatus());
        GooglePlayGame.signOut();
        // Sign-out completes asynchronously, so settle before checking.
        settle();
        assertFalse(GooglePlayGame.isSignIn());
        launch();
        assertEquals(GooglePlayGame.SIGN_IN_ERROR, GooglePlayGame.silentSignInStatus());
    }

    @Test
    public void playServicesAreCheckedOnTheDevice() throws Exception {
        launch();
        assertTrue(TatsujinApplication.getInstance().getGooglePlayGame().isGoogleApiAvailable());
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        launch();
        // Without the package, the availability check shows a dialog and reports false.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(TatsujinApplication.getInstance().getGooglePlayGame().isGoogleApiAvailable());
    }
}
