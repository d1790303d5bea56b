// Stand-in for the game's native engine, the host of these classes: one Robolectric shadow per
// class with native methods. Each native prints "native <method>(<args>)" and records that line
// in calls, where tests read what the engine was told.
package engine;

import com.evvolia.jp.TwinCobra.AdmobRewardedVideo;
import com.evvolia.jp.TwinCobra.AndroidStoreClient;
import com.evvolia.jp.TwinCobra.FirebaseStorageClient;
import com.evvolia.jp.TwinCobra.GooglePlayGame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

/**
 * Each shadowed native only records its call: record puts the arguments, joined by ", ", inside
 * "native name(...)", showing byte arrays element by element through Arrays.toString and any other
 * value through String.valueOf, so null shows as "null"; calls is a synchronized list, so
 * callbacks on any thread can append.
 */
public class Engine {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    static void record(String method, Object... args) {
        StringJoiner line = new StringJoiner(", ", "native " + method + "(", ")");
        for (Object arg : args) {
            line.add(arg instanceof byte[] ? Arrays.toString((byte[]) arg) : String.valueOf(arg));
        }
        System.out.println(line);
        calls.add(line.toString());
    }

    @Implements(AdmobRewardedVideo.class)
    public static class Ads {
        @Implementation protected void onCompletionLoadAdSuccess() { record("onCompletionLoadAdSuccess"); }
        @Implementation protected void onCompletionLoadAdFailed() { record("onCompletionLoadAdFailed"); }
        @Implementation protected void onCompletionClosed() { record("onCompletionClosed"); }
        @Implementation protected void onCompletionRewarded(int rewardAmount) { record("onCompletionRewarded", rewardAmount); }
    }

    @Implements(AndroidStoreClient.class)
    public static class Store {
        @Implementation protected void consumeProductSuccess(String productId) { record("consumeProductSuccess", productId); }
    }

    @Implements(FirebaseStorageClient.class)
    public static class CloudSave {
        @Implementation protected static void onAuthSuccess() { record("onAuthSuccess"); }
        @Implementation protected static void onAuthFailure() { record("onAuthFailure"); }
        @Implementation protected static void onSaveSuccess() { record("onSaveSuccess"); }
        @Implementation protected static void onSaveFailure() { record("onSaveFailure"); }
        @Implementation protected static void onLoadSuccess(byte[] data) { record("onLoadSuccess", data); }
        @Implementation protected static void onLoadFailure(boolean notfound) { record("onLoadFailure", notfound); }
        @Implementation protected static void onDeleteSuccess() { record("onDeleteSuccess"); }
        @Implementation protected static void onDeleteFailure() { record("onDeleteFailure"); }
    }

    @Implements(GooglePlayGame.class)
    public static class PlayGame {
        @Implementation protected void onCompleteLoadSnapshot(boolean isError, byte[] data) { record("onCompleteLoadSnapshot", isError, data); }
        @Implementation protected void onCompleteSaveSnapshot(boolean isError) { record("onCompleteSaveSnapshot", isError); }
        @Implementation protected void onCompleteSignIn(boolean isError) { record("onCompleteSignIn", isError); }
    }
}
