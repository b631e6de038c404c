/*
 * Shows a buy button for the no-ads subscription and listens for the store's purchase updates. The
 * billing client is built and connected once the view exists. A tap launches the subscription flow
 * for Subscription.SUBSCRIPTION_NO_ADS. The store's answer comes back through onPurchasesUpdated,
 * which records the subscription and asks MainActivity to hide ads.
 */
package de.melsatro.dailyrune.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.Subscription;

import java.util.List;

/**
 * Offers the no-ads subscription. Only a purchase the store reports stores it and hides the
 * purchase entry; any other answer changes nothing.
 */
public class BillingFragment extends Fragment implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    private Button btnBuy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_billing, container, false);
        btnBuy = view.findViewById(R.id.btnBilling_buy);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The client is created here rather than in onCreateView, so it exists whenever the button
        // can be tapped; the fragment itself is the purchases listener.
        billingClient = BillingClient.newBuilder(getContext()).setListener(this).build();
        // Neither the setup result nor a disconnect is acted on, so the buy button stays enabled
        // in every case.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow asks for the no-ads product as a subscription (SkuType.SUBS), not as a
                // one-time purchase.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSku(Subscription.SUBSCRIPTION_NO_ADS)
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                billingClient.launchBillingFlow(getActivity(), flowParams);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // A cancelled, failed or empty answer returns here before anything is stored, which keeps
        // the subscription flag and purchase entry as they were.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Purchases for other products are skipped; a list holding the no-ads product twice
            // stores the flag and hides ads twice, with the same result.
            if (purchase.getSku().equals(Subscription.SUBSCRIPTION_NO_ADS)) {
                // The subscription is stored before the activity hides ads, so whatever reads the
                // flag afterwards already sees it set.
                MainActivity.getSubscription().setSubscriptionHistory(getContext(), true);
                MainActivity.getActivity().hideAds(true);
            }
        }
    }
}
