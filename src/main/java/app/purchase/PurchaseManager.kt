/*
 * Connects to Google Play Billing, looks up two subscription products, starts purchases and acts
 * on the purchases the store reports. startPurchases must run first: once setup succeeds it sets
 * connected and asks for existing subscriptions, whose results go to onQueryPurchasesResponse. New
 * purchases arrive through onPurchasesUpdated. Both paths pass each purchase to handlePurchase,
 * which acknowledges it and calls m.O and qu.rescheduleAll. A dropped connection restarts itself
 * for as long as started is true.
 */
package app.purchase

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.prefs.util.m
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import d.c.b.b.h.a.qu
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Serves as listener for both purchase updates and purchase queries, so one instance handles every
 * purchase the client reports.
 */
class PurchaseManager(context: Context) : PurchasesUpdatedListener, PurchasesResponseListener {

    internal var billingClient: BillingClient
    /**
     * Set true by startPurchases and never cleared here, so every disconnect after the first start
     * triggers a reconnect.
     */
    private var started = false
    /**
     * True only between a successful setup and the next disconnect; launchPurchasingFlow refuses
     * to run while it is false.
     */
    private var connected = false

    init {
            // Passing this as listener routes every purchase result to onPurchasesUpdated; with
            // pending purchases enabled, unpaid purchases arrive in PENDING state instead of being
            // rejected.
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    }

    // Gestiona una compra recibida
    private suspend fun handlePurchase(purchase: Purchase) {

        Timber.d("onPurchasesUpdated purchase.purchaseState= %d", purchase.purchaseState)
        // Only PURCHASED calls m.O with true; PENDING does nothing, and UNSPECIFIED_STATE calls
        // m.O with false.
        if (purchase.purchaseState == PurchaseState.PURCHASED) {
            Timber.d("onPurchasesUpdated purchase.isAcknowledged= %b", purchase.isAcknowledged)
            // Acknowledging only unacknowledged purchases keeps the thank-you toast to the first
            // time a purchase is seen, not every later query.
            if (!purchase.isAcknowledged) {
                // acknowledge purchase
                val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                // The acknowledge call runs on the IO dispatcher so it does not hold the caller's
                // thread.
                val ackPurchaseResult = withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
                // The response code is only logged; the toast and the code below run whatever its
                // value.
                Timber.d(
                        "onPurchasesUpdated ackPurchaseResult= %d", ackPurchaseResult.responseCode
                )

                Toast.makeText(
                        DailyPositiveFocusApplication.getAppContext(),
                        R.string.thank_you_for_subscription,
                        Toast.LENGTH_LONG
                ).show()
            }
            val context = DailyPositiveFocusApplication.getAppContext()
            // isPremium is read before m.O(context, true), so it holds the value from before this
            // purchase. If it was false, rescheduling runs once; later purchases see true and skip
            // it.
            val isPremium = m.x(context)
            m.O(context, true)

            // Reprogramar las alarmas si el usuario acaba de pasar a premium
            if (!isPremium) {
                Timber.d("restartAlarms")
                qu.rescheduleAll(context)
            }
        } else if (purchase.purchaseState == PurchaseState.PENDING) {
            // PENDING: En este caso no debemos darle acceso al usuario hasta que la compra haya sido confirmada (cambie de estado)
        } else if (purchase.purchaseState == PurchaseState.UNSPECIFIED_STATE) {
            // remove from premium
            m.O(DailyPositiveFocusApplication.getAppContext(), false)
        }
    }

    /**
     * Called by the billing client after a purchase flow. Any non-OK code, such as a user cancel,
     * and a null list are ignored. An empty or missing list here never calls m.O with false.
     */
    override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
    ) {
        Timber.d(
                "onPurchasesUpdated BillingClient.BillingResponseCode.OK = %b",
                billingResult.responseCode == BillingResponseCode.OK
        )

        // OK means the purchase was successful.
        when {
            billingResult.responseCode == BillingResponseCode.OK -> {
                if (null != purchases) {
                    for (purchase in purchases) {
                        // runBlocking waits for each purchase to finish, so purchases are handled
                        // one at a time in list order.
                        runBlocking {
                            handlePurchase(purchase)
                        }
                    }
                }
            }
        }
    }

    /**
     * As a fun interface it can be passed as a lambda to startPurchases.
     */
    fun interface BillingResultListener {
        fun onResult(billingResult: BillingResult)
    }

    override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>
    ) {
        // Non-OK responses change nothing, so an earlier m.O value stays as it was.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            if (purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    runBlocking {
                        handlePurchase(purchase)
                    }
                }
            } else {
                // An OK response with no purchases calls m.O with false.
                m.O(
                        DailyPositiveFocusApplication.getAppContext(),
                        false
                )
            }
        }
    }

    /**
     * sku picks the products as in querySkuDetails; both failure cases show the same not-connected
     * toast.
     */
    suspend fun launchPurchasingFlow(activity: Activity, sku: Int) {
        Timber.d("launchPurchasingFlow")
        if (!connected) {
            Toast.makeText(
                    activity,
                    R.string.purchase_not_connected,
                    Toast.LENGTH_LONG
            ).show()
            return
        }

        val skuDetails = querySkuDetails(sku)

        if (skuDetails == null) {
            Toast.makeText(
                    activity,
                    R.string.purchase_not_connected,
                    Toast.LENGTH_LONG
            ).show()
            return
        }

        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        // This only opens the store dialog; the purchase itself arrives later through
        // onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(activity, flowParams)
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Timber.d("launchPurchasingFlow OK")
        }
    }

    /**
     * Returns the first product the store lists for the chosen sku, or null.
     */
    suspend fun querySkuDetails(sku: Int): SkuDetails? {


        val skuList = ArrayList<String>()

        // With 0 both IDs are requested and the first entry returned depends on the store's order;
        // values other than 0, 1 and 2 leave the list empty.
        when (sku) {
            0 -> {
                skuList.add("3_day_trial_to_annual")
                skuList.add("monthly_premium")
            }
            1 -> {
                // annual
                skuList.add("3_day_trial_to_annual")
            }
            2 -> {
                // monthly
                skuList.add("monthly_premium")
            }
        }


        val skuDetailsParams = SkuDetailsParams.newBuilder()
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }

        // A null list and an empty list both give null.
        skuDetailsResult.skuDetailsList?.let {

            return if (skuDetailsResult.skuDetailsList!!.isNotEmpty()) {
                skuDetailsResult.skuDetailsList!!.first()
            } else {
                null
            }
        }
        return null
    }

    /**
     * Returns every product found for both IDs, possibly an empty list; null only when the result
     * has no list.
     */
    suspend fun fetchSkuDetailsList(): List<SkuDetails>? {

        // List of skus added to the purchase
        val skuList = ArrayList<String>()

        skuList.add("3_day_trial_to_annual")
        skuList.add("monthly_premium")

        val skuDetailsParams = SkuDetailsParams.newBuilder()
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }

        skuDetailsResult.skuDetailsList?.let {
            return skuDetailsResult.skuDetailsList
        }
        return null
    }

    @JvmOverloads
    fun startPurchases(listener: BillingResultListener? = null) {
        Timber.d("starPurchases")

        // Set before connecting so a disconnect during setup still triggers a retry.
        started = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d(
                        "onBillingSetupFinished BillingClient.BillingResponseCode.OK = %b",
                        billingResult.responseCode == BillingResponseCode.OK
                )
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    connected = true
                    // lanzo un query de las subscripciones
                    billingClient.queryPurchasesAsync(SkuType.SUBS, this@PurchaseManager)
                }
                // The listener gets every setup result, failures included, and may run before the
                // purchase query has answered.
                listener?.onResult(billingResult)
            }

            override fun onBillingServiceDisconnected() {
                connected = false
                if (started) {
                    // Try to restart the connection
                    Timber.d("onBillingServiceDisconnected")
                    // The retry calls startPurchases without a listener, so the original listener
                    // is not told about the reconnect.
                    GlobalScope.launch(Dispatchers.Main) {
                        startPurchases()
                    }
                }
            }
        })
    }
}
