/*
 * Keeps a locally stored flag for whether the no-ads subscription is active. The constructor opens
 * a billing connection; once setup reports OK, the private check scans owned subscriptions, tells
 * the main activity to hide or show ads, and saves the result to the "RuneUserData" preferences,
 * which hasSubscription(Context) reads back.
 */
package de.melsatro.dailyrune;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscription implements PurchasesUpdatedListener {
    /**
     * Serves both as the product id matched against purchases and as the preference key for the
     * stored flag.
     */
    public static String SUBSCRIPTION_NO_ADS = "no_ad_abo";
    private BillingClient mBillingClient;

    public Subscription(Context context) {
        mBillingClient = BillingClient.newBuilder(context).setListener(this).build();
        // The connection is asynchronous, so the stored flag is refreshed only after this callback
        // runs; a disconnect leaves the last saved value untouched.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    setSubscriptionHistory(context, hasSubscription());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    public void setSubscriptionHistory(Context context, boolean abo) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RuneUserData", Context.MODE_PRIVATE).edit();
        editor.putBoolean(SUBSCRIPTION_NO_ADS, abo);
        editor.commit();
    }

    /**
     * Reads only the saved flag, defaulting to false before any successful check has stored one.
     */
    public boolean hasSubscription(Context context) {

        SharedPreferences history = context.getSharedPreferences("RuneUserData", Context.MODE_PRIVATE);
        return history.getBoolean(SUBSCRIPTION_NO_ADS, false);
    }

    /**
     * True if any owned subscription with the no-ads id has purchase state 0; a purchase whose
     * JSON fails to parse is logged and counts as inactive.
     */
    private boolean hasSubscription() {
        boolean recurring = false;
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        for (Purchase purchase : result.getPurchasesList()) {
            if (purchase.getSku().equals(SUBSCRIPTION_NO_ADS)) {
                try {
                    JSONObject obj = new JSONObject(purchase.getOriginalJson());
                    int purchaseState = obj.getInt("purchaseState");
                    // 0 marks a completed purchase in the raw purchase data
                    if (purchaseState == 0) {
                        recurring = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Ads are toggled only when the activity exists, but the result is still returned and
        // saved either way.
        if (MainActivity.getActivity() != null) {
            MainActivity.getActivity().hideAds(recurring);
        }
        return recurring;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

    }
}
