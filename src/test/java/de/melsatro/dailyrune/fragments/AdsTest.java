/*
 * Robolectric tests of Ads while answering RuneToName training questions. watchInterstitial reads
 * the private interstitial and its listener by reflection, then wraps that listener so each closed
 * interstitial is counted while every callback still reaches Ads. One test ties interstitials to
 * UserData's ad count. Two cover a rewarded request still loading: an interstitial loading
 * meanwhile leaves its wait dialog open, and a failed rewarded load closes it. The last shows that
 * a subscriber gets no Ads object, no banner and an unchanged count.
 */
package de.melsatro.dailyrune.fragments;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import de.melsatro.dailyrune.Ads;

import de.melsatro.dailyrune.App;
import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Interstitials while answering a training, seen through the ad's own callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The array is indexed by training.correctButton, so its order must match the fragment's
     * answer buttons.
     */
    private static final int[] ANSWERS = {R.id.btnTrainingRuneToName_answer1,
            R.id.btnTrainingRuneToName_answer2, R.id.btnTrainingRuneToName_answer3};

    /**
     * JUnit makes a new test object for each test, so every test counts closed ads from 0.
     */
    private int closedAds;

    @Before
    @After
    public void noPurchases() {
        BillingClient.clearPurchasesForTest();
    }

    private static TrainingRuneToNameFragment openRuneToName(MainActivity activity) {
        App.navigate(activity, R.id.nav_training);
        App.tap(activity, R.id.btnTraining_runeToName);
        return (TrainingRuneToNameFragment) App.screen(activity);
    }

    /** Answers the current question right, then asks for the next. */
    private static void answer(MainActivity activity, TrainingRuneToNameFragment training) {
        // The right answer is tapped first, then next; any interstitial shows during these taps.
        App.tap(activity, ANSWERS[training.correctButton]);
        App.tap(activity, R.id.btnTrainingRuneToName_next);
    }

    /** Counts closed interstitials, passing every callback on to the listener Ads set. */
    private void watchInterstitial(MainActivity activity) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, so the names must
        // match the fields of Ads and InterstitialAd exactly.
        InterstitialAd ad = (InterstitialAd) read(activity.getAds(), "mInterstitialAd");
        AdListener own = (AdListener) read(ad, "adListener");
        // The wrapper replaces the listener Ads set and forwards to it, so every callback still
        // reaches Ads and only onAdClosed is counted on the way.
        ad.setAdListener(new AdListener() {
            @Override public void onAdLoaded() { own.onAdLoaded(); }
            @Override public void onAdFailedToLoad(int code) { own.onAdFailedToLoad(code); }
            @Override public void onAdOpened() { own.onAdOpened(); }
            @Override public void onAdClosed() { closedAds++; own.onAdClosed(); }
        });
    }

    private static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void interstitialWhenCountRunsOutThenAfterFourteenMoreAnswers() throws Exception {
        MainActivity activity = App.start();
        watchInterstitial(activity);
        TrainingRuneToNameFragment training = openRuneToName(activity);
        // The count is set after the training opens; at 0 the next answer shows an interstitial.
        UserData.setAdCount(0);

        answer(activity, training);
        assertEquals(1, closedAds);
        // Showing the ad resets the count to 14.
        assertEquals(14, UserData.getAdCount(activity));

        // Each of these 14 answers lowers the count by one, from 14 to 0, and shows no ad.
        for (int i = 0; i < 14; i++) answer(activity, training);
        assertEquals(1, closedAds);
        assertEquals(0, UserData.getAdCount(activity));

        // At 0, the next answer shows the second ad and the count returns to 14.
        answer(activity, training);
        assertEquals(2, closedAds);
        assertEquals(14, UserData.getAdCount(activity));
    }

    /** Asks for a rewarded video whose load has not come back, so the wait dialog shows. */
    private static Ads requestRewardedWhileLoading(MainActivity activity) throws Exception {
        Ads ads = activity.getAds();
        Field rewarded = Ads.class.getDeclaredField("mRewardedVideoAd");
        rewarded.setAccessible(true);
        // The rewarded ad is swapped for one whose loadAd does nothing, so its load never finishes
        // and the wait dialog stays.
        rewarded.set(ads, new RewardedVideoAd() {
            @Override public void loadAd(String adUnitId, AdRequest request) { }
        });
        ads.showRewarded();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ads;
    }

    @Test
    public void interstitialLoadedMeanwhileDoesNotTakeTheRewardedRequest() throws Exception {
        MainActivity activity = App.start();
        watchInterstitial(activity);
        Ads ads = requestRewardedWhileLoading(activity);

        ((InterstitialAd) read(ads, "mInterstitialAd")).loadAd(new AdRequest.Builder().build());

        // The interstitial load finishing must neither show an interstitial (none closed) nor
        // dismiss the rewarded wait dialog.
        assertEquals(0, closedAds);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedRewardedLoadHidesTheWaitDialog() throws Exception {
        Ads ads = requestRewardedWhileLoading(App.start());

        // The failure callback is called directly, as the SDK would call it, and must hide the
        // wait dialog.
        ads.onRewardedVideoAdFailedToLoad(3);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subscriberAnswersWithoutAdsAndCountStays() throws Exception {
        // The store holds a purchase in state 0 before any start.
        BillingClient.addPurchaseForTest(
                new Purchase("{\"productId\":\"no_ad_abo\",\"purchaseState\":0}", ""));
        App.start();
        // The first start stores the subscription, as SubscriptionAndAdsTest shows for a single
        // start; the checks then run on the second activity.
        MainActivity activity = App.start();
        assertNull(activity.getAds());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
        TrainingRuneToNameFragment training = openRuneToName(activity);
        // For a non-subscriber a count of 0 would bring an ad on the next answer; here three right
        // answers leave it at 0 and the score reads 3/3.
        UserData.setAdCount(0);

        for (int i = 0; i < 3; i++) answer(activity, training);

        assertEquals(0, UserData.getAdCount(activity));
        assertEquals("Score: 3/3", ((TextView) activity
                .findViewById(R.id.txtTrainingRuneToName_score)).getText().toString());
    }
}
