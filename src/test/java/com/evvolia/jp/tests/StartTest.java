/*
 * Checks that a launch sets up the application singleton, its activity and its clients, and that
 * strings and the version code are read from the installed package.
 */
package com.evvolia.jp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evvolia.jp.TwinCobra.AndroidStoreClient;
import com.evvolia.jp.TwinCobra.GooglePlayGame;
import com.evvolia.jp.TwinCobra.TatsujinApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameHarness {
    @Test
    public void startsTheApplicationAndItsClients() throws Exception {
        // The launch runs onResume and onPause of the ad too, which fail unless init() ran.
        launch();
        assertSame(RuntimeEnvironment.getApplication(), TatsujinApplication.getInstance());
        assertSame(activity, TatsujinApplication.getInstance().activity());
        // The price is known right after launch, because launch settles the posted connection and
        // product query.
        assertEquals("¥120", AndroidStoreClient.price("product01"));
        assertEquals(GooglePlayGame.SIGN_IN_ERROR, GooglePlayGame.silentSignInStatus());
    }

    @Test
    public void readsStringsByNameAndTheVersionCode() throws Exception {
        launch();
        assertEquals("placeholder-game-id", TatsujinApplication.getString("game_id"));
        assertEquals(1, TatsujinApplication.getVersionCode());
    }
}
