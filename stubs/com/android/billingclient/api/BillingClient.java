/** Stand-in for Play Billing 1.x's BillingClient: no store, answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no purchases unless a test adds some. Setup and flow results are posted to the main
 * looper, never reported inside the call.
 */
public class BillingClient {

    /** Response codes, usable as an annotation on int parameters. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** Product types. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String SUBS = "subs";
    }

    /** Purchases seen by every client; only tests add to it. */
    private static final List<Purchase> heldPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Reports setup OK later on the main looper. */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /** Returns the held purchases, none unless a test added some. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(heldPurchases));
    }

    /**
     * Returns OK at once. Later on the main looper the listener gets OK with the held purchases of
     * the flow's SKU, or USER_CANCELED and null when there are none.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> matching = new ArrayList<>();
        for (Purchase purchase : heldPurchases) {
            if (purchase.getSku().equals(params.getSku())) {
                matching.add(purchase);
            }
        }
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (matching.isEmpty()) {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            } else {
                listener.onPurchasesUpdated(BillingResponse.OK, matching);
            }
        });
        return BillingResponse.OK;
    }

    /** Test hook: makes every client hold this purchase. Main code must not call it. */
    public static void addPurchaseForTest(Purchase purchase) {
        heldPurchases.add(purchase);
    }

    /** Test hook: drops all held purchases. */
    public static void clearPurchasesForTest() {
        heldPurchases.clear();
    }

    /** Builds a client that reports purchase updates to one listener. */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
