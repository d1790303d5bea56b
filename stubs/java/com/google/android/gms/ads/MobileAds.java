// Stand-in for the AdMob SDK's MobileAds: an ad service is not rebuilt here, so this is a plain
// stand-in that only hands out the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // New ad each call; the SDK shares one.
        return new RewardedVideoAd(context);
    }
}
