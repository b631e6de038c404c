/*
 * Robolectric tests of how a store purchase of no_ad_abo decides the subscription flag, the ad
 * banner and the drawer's purchase entry. Purchases the store reports are held through
 * BillingClient's test hooks. subscribed() reads the flag straight from the RuneUserData
 * preferences, and purchaseEntryVisible() looks at the drawer menu. A purchase in state 0 is
 * stored whether the store holds it at start or reports it after the buy button. No purchase, or
 * one with purchaseState 1 or no purchaseState, leaves the user unsubscribed.
 */
package de.melsatro.dailyrune;

import android.content.Context;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import de.melsatro.dailyrune.fragments.BillingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionAndAdsTest {

    @Before
    @After
    public void noPurchases() {
        // Held purchases are cleared both before and after each test, so every test starts and
        // ends with the store holding none.
        BillingClient.clearPurchasesForTest();
    }

    private static void storeHolds(String purchaseJson) throws Exception {
        BillingClient.addPurchaseForTest(new Purchase(purchaseJson, ""));
    }

    private static boolean subscribed(MainActivity activity) {
        // The same preferences file and key the app writes are read here; the flag counts as false
        // when it was never written.
        return activity.getSharedPreferences("RuneUserData", Context.MODE_PRIVATE)
                .getBoolean("no_ad_abo", false);
    }

    private static boolean purchaseEntryVisible(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_purchase_no_ads).isVisible();
    }

    @Test
    public void freshStartIsUnsubscribedWithBannerAndPurchaseEntry() {
        MainActivity activity = App.start();

        assertFalse(subscribed(activity));
        assertTrue(purchaseEntryVisible(activity));
        ViewGroup banner = activity.findViewById(R.id.adViewContainer);
        // Without a subscription the banner container holds exactly one child, and it is an
        // AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // An Ads object exists for a non-subscriber; AdsTest shows it is null for a subscriber.
        assertNotNull(activity.getAds());
    }

    @Test
    public void activePurchaseHeldByStoreIsStoredAndHidesEntry() throws Exception {
        storeHolds("{\"productId\":\"no_ad_abo\",\"purchaseState\":0}");

        MainActivity activity = App.start();

        assertTrue(subscribed(activity));
        assertFalse(purchaseEntryVisible(activity));
    }

    @Test
    public void purchaseNotCompletedOrUnreadableCountsAsNoSubscription() throws Exception {
        // Two cases: a purchase in state 1, and one with no state at all; both must leave the flag
        // unset.
        String[] notActive = {
                "{\"productId\":\"no_ad_abo\",\"purchaseState\":1}",
                "{\"productId\":\"no_ad_abo\"}"};
        for (String json : notActive) {
            // The store is cleared inside the loop, so the second case does not still hold the
            // first purchase.
            BillingClient.clearPurchasesForTest();
            storeHolds(json);

            // Each case starts a fresh activity, so the start-up check runs once per purchase.
            MainActivity activity = App.start();

            assertFalse(json, subscribed(activity));
            assertTrue(json, purchaseEntryVisible(activity));
        }
    }

    @Test
    public void buyingWithoutPurchaseFromStoreChangesNothing() {
        MainActivity activity = App.start();
        App.navigate(activity, R.id.nav_purchase_no_ads);
        assertTrue(App.screen(activity) instanceof BillingFragment);

        // The store holds no purchase, so tapping buy must leave both the flag and the entry
        // unchanged.
        App.tap(activity, R.id.btnBilling_buy);

        assertFalse(subscribed(activity));
        assertTrue(purchaseEntryVisible(activity));
    }

    @Test
    public void buyingWhenStoreReportsPurchaseStoresItAndHidesEntry() throws Exception {
        MainActivity activity = App.start();
        App.navigate(activity, R.id.nav_purchase_no_ads);
        // The purchase is added after start, so only the buy button's path through
        // onPurchasesUpdated can store it, not the check made at start-up.
        storeHolds("{\"productId\":\"no_ad_abo\",\"purchaseState\":0}");

        App.tap(activity, R.id.btnBilling_buy);

        assertTrue(subscribed(activity));
        assertFalse(purchaseEntryVisible(activity));
    }
}
