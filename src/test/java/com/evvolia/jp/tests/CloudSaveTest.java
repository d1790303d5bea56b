/*
 * Exercises the cloud-save client after a Google sign-in. Each test authenticates through
 * signedIn, then checks save, load, delete and list, either by the native callbacks in
 * Engine.calls or, for list, by its log lines. The last test shows that before authentication
 * every request is refused at once and nothing reaches the engine.
 */
package com.evvolia.jp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.jp.TwinCobra.FirebaseStorageClient;
import com.evvolia.jp.TwinCobra.GooglePlayGame;

import engine.Engine;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class CloudSaveTest extends GameHarness {
    private void signedIn(String account) throws Exception {
        launch();
        // Storage is not available until the Google sign-in has given an account.
        assertFalse(FirebaseStorageClient.isAvailable());
        GooglePlayGame.signIn();
        answerSignIn(account);
        assertTrue(FirebaseStorageClient.isAvailable());
        FirebaseStorageClient.auth();
        settle("native onAuthSuccess()");
        // Cleared so each test sees only the callbacks of its own requests, not onAuthSuccess.
        Engine.calls.clear();
    }

    @Test
    public void authSignsInAfterTheGoogleSignIn() throws Exception {
        signedIn("hal@example");
        assertTrue(FirebaseStorageClient.isSignin());
    }

    @Test
    public void savedDataLoadsBack() throws Exception {
        signedIn("ida@example");
        assertTrue(FirebaseStorageClient.load());
        // Nothing is stored yet, so this first load fails, which proves the later success comes
        // from the save.
        settle("native onLoadFailure(true)");
        assertTrue(FirebaseStorageClient.save(new byte[] {4, 5}));
        settle("native onSaveSuccess()");
        assertTrue(FirebaseStorageClient.load());
        settle("native onLoadSuccess([4, 5])");
        assertEquals(List.of("native onLoadFailure(true)", "native onSaveSuccess()", "native onLoadSuccess([4, 5])"),
                Engine.calls);
    }

    @Test
    public void deleteSucceedsOnceThenFails() throws Exception {
        signedIn("jo@example");
        FirebaseStorageClient.save(new byte[] {6});
        settle("native onSaveSuccess()");
        assertTrue(FirebaseStorageClient.delete());
        settle("native onDeleteSuccess()");
        // A second delete is still accepted as a request; only its callback reports that nothing
        // was left.
        assertTrue(FirebaseStorageClient.delete());
        settle("native onDeleteFailure()");
        assertEquals(List.of("native onSaveSuccess()", "native onDeleteSuccess()", "native onDeleteFailure()"),
                Engine.calls);
    }

    @Test
    public void listLogsTheSaveInTheUsersFolder() throws Exception {
        signedIn("kim@example");
        FirebaseStorageClient.save(new byte[] {7});
        settle("native onSaveSuccess()");
        assertTrue(FirebaseStorageClient.list());
        settle();
        List<String> logs = ShadowLog.getLogsForTag("firebase-storage-client").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        // The logs themselves are the failure message, to show what was listed instead.
        assertTrue(logs.toString(), logs.containsAll(List.of("list success: count=1", "item name=mxsave.dat")));
    }

    @Test
    public void nothingIsRequestedBeforeAuth() throws Exception {
        launch();
        assertFalse(FirebaseStorageClient.save(new byte[] {8}));
        assertFalse(FirebaseStorageClient.load());
        assertFalse(FirebaseStorageClient.delete());
        assertFalse(FirebaseStorageClient.list());
        // Settled before checking, so any work the calls had queued would have reached the engine.
        settle();
        assertFalse(FirebaseStorageClient.isSignin());
        assertTrue(Engine.calls.isEmpty());
    }
}
