/*
 * Wraps the Google Mobile Ads SDK for one activity: a banner, an interstitial and a rewarded
 * video. The constructor initializes the SDK and a progress dialog. Each initBanner,
 * initInterstitial or initRewarded call creates its ad and starts loading it, and the matching
 * show method does nothing until that init has run. If an ad is not loaded when a show is
 * requested, a pending flag is set, and the load callback clears it and shows the ad. A new load
 * starts after closes and failed loads. A granted reward is passed on through the listener given
 * to initRewarded.
 */
package de.melsatro.dailyrune;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Ads implements RewardedVideoAdListener {

    private static final String TAG = "Ads";

    /**
     * Ad unit IDs: the banner and interstitial IDs are set on their views, and the rewarded ID is
     * passed with every rewarded load request.
     */
    private static final String BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private static final String REWARDED_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static final String INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    // AdMob app ID
    private static final String UNIT_ID = "YOUR_ADMOB_APP_ID";



    /**
     * Receives onEvent when a reward is granted; stays null until initRewarded runs, and
     * onRewarded checks for that.
     */
    private OnCustomEventListener mListener;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * The activity given to the constructor; it is used to build the ad views and the dialog, to
     * get the rewarded instance and to look up the wait text.
     */
    private Context context;
    /**
     * A pending show request of the interstitial and of the rewarded path, each used up when its
     * own ad finishes loading.
     */
    private boolean showAd = false;
    private boolean showRewardedAd = false;
    /**
     * Guards for the show methods: showInterstitial and showRewarded ignore calls until the
     * matching init has set these.
     */
    private boolean initializedBanner = false;
    private boolean initializedInterstitial = false;
    private boolean initializedRewarded = false;


    /**
     * Made non-cancelable in the constructor, so the back key cannot close it and only hideDialog
     * dismisses it.
     */
    private ProgressDialog progressDialog;


    public Ads(Activity context) {
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);

        // Runs the SDK setup before any init method can request an ad.
        initAdMob(this.context);
    }

    private void initAdMob(Context context) {
        this.context = context;
        MobileAds.initialize(context, UNIT_ID);
    }

    /**
     * Builds a new AdView on every call and adds it to the container at once; its content appears
     * when the load finishes. A second call adds a second banner.
     */
    public void initBanner(ViewGroup adViewContainer) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView = newBannerAd();

        if (  adRequest != null  ) {
            mAdView.loadAd(adRequest);
            adViewContainer.addView(mAdView);
            initializedBanner = true;
        }

    }

    /**
     * Creates the interstitial and starts its first load, so it is usually ready by the time
     * showInterstitial is called.
     */
    public void initInterstitial() {
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        initializedInterstitial = true;
    }

    /**
     * The SDK hands out one rewarded instance per context; this object becomes its listener, so
     * all rewarded callbacks below land here.
     */
    public void initRewarded(OnCustomEventListener listener) {
        this.mListener = listener;

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        initializedRewarded = true;
    }

    private AdView newBannerAd() {
        AdView bannerAd = new AdView(context);
        bannerAd.setAdUnitId(BANNER_ID);
        // SMART_BANNER makes the banner match the screen width.
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(Ads.TAG, "Failed to load banner. Error Code: " + errorCode);
            }

            @Override
            public void onAdClosed() {
            }
        });
        return bannerAd;
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(INTERSTITIAL_ID);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the ad right away if it was requested while loading.
                if (showAd) {
                    // Cleared before show, so one request shows only one ad even if another load
                    // finishes later.
                    showAd = false;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Starts a new request right after each failure.
                Log.e(TAG, "Failed to load interstitial. Error Code: " + errorCode);

                // Load the next interstitial.
                loadInterstitial();
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                hideDialog();
                // A shown interstitial cannot be shown again, so the next one is loaded as soon as
                // this one closes.
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Uses the field mInterstitialAd, so it must only run after newInterstitialAd's result has
     * been stored there.
     */
    private void loadInterstitial() {
        // Load an interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * A loaded ad is shown now; otherwise showAd stays set until the next onAdLoaded shows it.
     * This path shows no wait dialog.
     */
    public void showInterstitial() {
        if ( initializedInterstitial ) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                hideDialog();
                mInterstitialAd.show();
            } else {
                showAd = true;
            }
        }

    }

    /**
     * Shows the rewarded video now if loaded; otherwise it records the request and blocks the
     * screen with the wait dialog.
     */
    public void showRewarded() {
        if ( initializedRewarded ) {
            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                showRewardedAd = true;
                // The dialog blocks the screen until onRewardedVideoAdLoaded, a failed load or a
                // later callback hides it.
                showDialog(context.getString(R.string.wait_ad_loading));
            }
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        if (showRewardedAd) {
            // The flag is cleared first so a later load does not open the video again unasked.
            showRewardedAd = false;
            hideDialog();
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        hideDialog();
    }

    @Override
    public void onRewardedVideoStarted() {
        hideDialog();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Each rewarded video plays once, so the next one is loaded after closing.
        hideDialog();
        loadRewardedVideoAd();
    }

    /**
     * Forwards the reward to the listener; in MainActivity that draws or throws runes for the
     * current type.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        hideDialog();
        if (mListener != null) {
            mListener.onEvent();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        hideDialog();
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e(TAG, "Failed to load interstitial. Error Code: " + errorCode);
        hideDialog();
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Loading of the next video starts here already, not only when it closes.
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(REWARDED_ID, new AdRequest.Builder().build());
    }

    /**
     * The message is updated even when the dialog is already open; the isShowing check keeps show
     * from being called twice.
     */
    public void showDialog(String message) {
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing, so the callbacks above can call it in any order.
     */
    public void hideDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

}
