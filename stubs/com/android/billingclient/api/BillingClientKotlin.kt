// Stand-in for Google Play Billing's Kotlin extensions (billing-ktx 4.x): the suspend calls the app uses.
// acknowledgePurchase answers OK; querySkuDetails answers OK with the stand-in store's subscriptions among the asked ids.
package com.android.billingclient.api

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

/**
 * Always OK; the library sends the acknowledgement to Play.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    BillingResult(BillingClient.BillingResponseCode.OK)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), BillingClient.skuDetails(params))
