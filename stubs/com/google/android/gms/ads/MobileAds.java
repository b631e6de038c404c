/** Stand-in for the Mobile Ads SDK's MobileAds: no ad service, nothing to initialise. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    /** Does nothing. */
    public static void initialize(Context context, String applicationId) {
    }

    /** Returns a new rewarded video ad each call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
