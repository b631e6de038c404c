/** Stand-in for the Mobile Ads SDK's InterstitialAd: loads at once, a show only reports callbacks. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Marks the ad loaded, then reports onAdLoaded inside the call. */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded; otherwise reports onAdOpened, unloads, reports onAdClosed. */
    public void show() {
        if (!loaded) {
            return;
        }
        if (adListener != null) {
            adListener.onAdOpened();
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
