// Stand-in for Google Play Billing (billing 4.x): BillingClientStateListener, the connection's events.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
