/** Stand-in for Play Billing 1.x's PurchasesUpdatedListener. */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** Called on the main looper when a billing flow ends; purchases is null unless OK. */
    void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);
}
