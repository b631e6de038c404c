/** Stand-in for Play Billing 1.x's BillingClientStateListener. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    /** Called on the main looper after startConnection. */
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
