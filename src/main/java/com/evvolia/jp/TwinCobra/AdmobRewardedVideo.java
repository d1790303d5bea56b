/*
 * Connects static load and show calls from native code to one AdMob rewarded video ad held by the
 * application singleton, and passes that ad's listener events back through native methods. Both
 * static entry points move onto the main looper before they touch the ad, so the instance methods
 * run on the main thread. init must run before any other instance method, because it is the only
 * place the ad object is assigned. Load results, closing and rewards reach native code; the other
 * events are only logged.
 */
package com.evvolia.jp.TwinCobra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardedVideo implements RewardedVideoAdListener {
    // Google AdMob
    private String ADMOB_REWARDED_VIDEO_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Assigned only in init; loadInner, showInner, pause, resume and destroy all dereference it.
     */
    private RewardedVideoAd mRewardedVideoAd;


    static public void load(){
        Log.d("AdmobRewardedVideo", "RewarededAdLoaded startLoad");
        // Created on the calling thread but bound to the main looper, so posted work runs on the
        // main thread whichever thread called load.
        final Handler handler = new Handler(Looper.getMainLooper());

        // The worker thread only posts to the handler, so loadInner itself still runs on the main
        // thread.
        Thread action = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TatsujinApplication.getInstance().getAdmobRewardedVideo().loadInner();
                    }
                });
            }
        });
        action.start();
    }
    /**
     * The result comes back later through onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad, not as a return value.
     */
    private void loadInner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(ADMOB_REWARDED_VIDEO_ID, adRequest);
    }

    //------ native function
    private native void onCompletionLoadAdSuccess();
    /**
     * Each of these four native methods has exactly one caller, a listener method below.
     */
    private native void onCompletionLoadAdFailed();
    private native void onCompletionClosed();
    private native void onCompletionRewarded(int rewardAmount);

    public void destroy(Context context) { mRewardedVideoAd.destroy(context); }

    static public void show(){
        Log.d("AdmobRewardedVideo", "RewarededAdLoaded startShow");
        final Handler handler = new Handler(Looper.getMainLooper());

        Thread action = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TatsujinApplication.getInstance().getAdmobRewardedVideo().showInner();
                    }
                });
            }
        });
        action.start();
    }
    private void showInner(){

        // With no loaded ad the request ends with a log line and no native callback, so native
        // code gets no report of a failed show.
        if (mRewardedVideoAd.isLoaded()) {
            Log.d("AdmobRewardedVideo", "RewarededAd Show");
            mRewardedVideoAd.show();
        } else {
            Log.d("AdmobRewardedVideo", "RewarededAd Show Failed");
        }
    }
    /**
     * Registers this object as the ad's listener, so every callback below depends on init having
     * run.
     */
    public void init() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(TatsujinApplication.getInstance().activity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public void pause(Context context) { mRewardedVideoAd.pause(context); }

    public void resume(Context context) { mRewardedVideoAd.resume(context); }

    //------ Listener
    @Override
    public void onRewarded(RewardItem reward) {
        Log.d("AdmobRewardedVideo", "RewarededAd Rewareded");
        // Only the amount is passed on; the reward type does not reach native code.
        onCompletionRewarded(reward.getAmount());
    }
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("AdmobRewardedVideo", "RewarededAd Closed");
        onCompletionClosed();
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code is only logged; native code gets no detail about the failure.
        Log.d("AdmobRewardedVideo", "RewarededAdLoaded Failed: " + errorCode);
        onCompletionLoadAdFailed();
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("AdmobRewardedVideo", "RewarededAd LeftApplication");
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("AdmobRewardedVideo", "RewarededAd Loaded");
        onCompletionLoadAdSuccess();
    }
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("AdmobRewardedVideo", "RewarededAd Opened");
    }
    @Override
    public void onRewardedVideoStarted() {
        Log.d("AdmobRewardedVideo", "RewarededAd Started");
    }
    @Override
    public void onRewardedVideoCompleted() {
        Log.d("AdmobRewardedVideo", "RewarededAdLoaded Completed");
    }

}
