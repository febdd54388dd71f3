/*
 * Acknowledges a purchase as a suspend call. It builds the given params and awaits the billing
 * client's result through the billing KTX acknowledgePurchase extension.
 */
package app.purchase

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase

suspend fun acknowledgePurchaseCoroutine(
    purchaseManager: PurchaseManager,
    acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder
): BillingResult {
    return purchaseManager.billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
}
