// Stand-in for Google Play Billing (billing 4.x): Purchase. The stand-in client never makes one; a test builds one
// from JSON for BillingClient.deliverPurchaseForTest: "purchaseToken" (string), "acknowledged" (boolean) and
// "purchaseState" (a PurchaseState value: 0 UNSPECIFIED_STATE, 1 PURCHASED, 2 PENDING).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final JSONObject json;

    /**
     * The signature is dropped; the library keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
