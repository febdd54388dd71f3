// Stand-in for Google Play Billing (billing 4.x): PurchasesUpdatedListener. The stand-in calls it only from
// BillingClient.deliverPurchaseForTest.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
