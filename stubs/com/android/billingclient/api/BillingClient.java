// Stand-in for Google Play Billing (billing 4.x): BillingClient. It answers as for an unpaid user: the connection
// is set up (OK), queryPurchasesAsync answers OK with no purchases, launchBillingFlow answers OK but no purchase is
// ever completed, and the subscriptions "3_day_trial_to_annual" ($29.99) and "monthly_premium" ($4.99) are on sale
// (see the ktx querySkuDetails). Listener answers come from the main thread's queue, as the real service answers later.
// TEST HOOK (the only way a purchase reaches the app): deliverPurchaseForTest(purchase) hands the PurchasesUpdatedListener
// of the most recently built client that purchase (BillingResult OK), at once on the caller's thread. Build the purchase
// with new Purchase(json, signature), e.g. {"purchaseToken":"t","purchaseState":1,"acknowledged":false}.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private static BillingClient latest;
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
        latest = this;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always answers OK on the main looper; the library binds to the Play service, which can fail
     * or disconnect.
     */
    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Ignores the type and always gives no purchases.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>()));
    }

    /**
     * Answers OK but shows no purchase screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.OK);
    }

    /** The store's subscriptions among the asked ids (used by the ktx querySkuDetails). */
    static List<SkuDetails> skuDetails(SkuDetailsParams params) {
        List<SkuDetails> found = new ArrayList<>();
        if (SkuType.SUBS.equals(params.skuType)) {
            for (String sku : params.skus) {
                if (sku.equals("3_day_trial_to_annual")) {
                    found.add(new SkuDetails(sku, "$29.99", 29_990_000L));
                } else if (sku.equals("monthly_premium")) {
                    found.add(new SkuDetails(sku, "$4.99", 4_990_000L));
                }
            }
        }
        return found;
    }

    /** Test hook: see the header. */
    public static void deliverPurchaseForTest(Purchase purchase) {
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        latest.purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases, where the library's build throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int OK = 0;
    }

    public interface SkuType {
        String SUBS = "subs";
    }
}
