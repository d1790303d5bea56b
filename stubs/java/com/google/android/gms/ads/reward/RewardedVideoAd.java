// Stand-in for the AdMob SDK's rewarded video ad: an ad service is not rebuilt here, so this is a
// plain stand-in. A load succeeds while the device has an active network connection; showing a
// loaded ad plays it through and grants the ad unit's reward. Listener calls come on the main thread.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int REWARD_AMOUNT = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) { this.context = context; }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    /**
     * The ad unit id and request are ignored; the SDK loads an ad for them.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        main.post(() -> {
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        loaded = false;
        main.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            // The reward is fixed here; in the SDK it comes from the ad unit's settings.
            listener.onRewarded(new RewardItem(REWARD_AMOUNT));
            listener.onRewardedVideoAdClosed();
        });
    }

    /**
     * pause and resume do nothing here.
     */
    public void pause(Context context) {}

    public void resume(Context context) {}

    public void destroy(Context context) { loaded = false; }
}
