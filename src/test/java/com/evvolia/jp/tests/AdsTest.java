/*
 * Checks the rewarded-ad client through its static load and show calls, reading the native
 * callbacks recorded in order in Engine.calls.
 */
package com.evvolia.jp.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.evvolia.jp.TwinCobra.AdmobRewardedVideo;

import engine.Engine;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

public class AdsTest extends GameHarness {
    @Test
    public void loadedAdRewardsThenCloses() throws Exception {
        launch();
        AdmobRewardedVideo.load();
        settle("native onCompletionLoadAdSuccess()");
        AdmobRewardedVideo.show();
        settle("native onCompletionClosed()");
        // The reward, with its amount 10, arrives between the load success and the close.
        assertEquals(List.of("native onCompletionLoadAdSuccess()", "native onCompletionRewarded(10)",
                "native onCompletionClosed()"), Engine.calls);
    }

    @Test
    public void loadWithoutNetworkFails() throws Exception {
        launch();
        // Clearing the active network makes the next load report failure instead of success.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdmobRewardedVideo.load();
        settle("native onCompletionLoadAdFailed()");
        assertEquals(List.of("native onCompletionLoadAdFailed()"), Engine.calls);
    }

    @Test
    public void showWithoutLoadedAdOnlyLogs() throws Exception {
        launch();
        AdmobRewardedVideo.show();
        BooleanSupplier showFailed = () -> ShadowLog.getLogsForTag("AdmobRewardedVideo").stream()
                .anyMatch(log -> log.msg.equals("RewarededAd Show Failed"));
        settle(showFailed);
        // Extra rounds after the log line appears, so a native callback posted later would still
        // show up in the empty check below.
        settle();
        assertTrue(showFailed.getAsBoolean());
        assertTrue(Engine.calls.isEmpty());
    }
}
