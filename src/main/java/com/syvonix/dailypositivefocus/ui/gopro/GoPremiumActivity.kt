/*
 * Shows a subscription offer screen: onCreate applies a theme, inflates the layout and wires the
 * click listeners, then starts a PurchaseManager whose billing callback fetches SKU details and
 * fills in the plan prices. That callback hides the progress bars, shows both plan layouts and
 * writes the annual and monthly texts. One PurchaseManager instance serves both the price lookup
 * and the purchase button. On each resume the screen closes itself when m.x returns true.
 */
package com.syvonix.dailypositivefocus.ui.gopro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syvonix.dailypositivefocus.R
import app.binding.LoadingBinding
import app.gopro.GoProPrivacyPolicyClickListener
import app.gopro.GoProPurchaseClickListener
import app.gopro.GoProSelectSubscribeListener
import app.gopro.GoProSelectTrialPlanListener
import app.gopro.GoProTermsClickListener
import app.purchase.PurchaseManager
import com.android.billingclient.api.BillingResult
import app.prefs.util.m
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class GoPremiumActivity : AppCompatActivity() {

    lateinit var binding: LoadingBinding

    private class BillingListener(
        private val purchaseManager: PurchaseManager,
        private val activity: GoPremiumActivity
    ) : PurchaseManager.BillingResultListener {
        override fun onResult(billingResult: BillingResult) {
            val monthsPerYear = 12
            // Runs on the main dispatcher so the view updates below happen on the UI thread; a
            // null SKU list still reveals the layouts but leaves the texts unchanged.
            GlobalScope.launch(Dispatchers.Main) {
                val skuDetails = purchaseManager.fetchSkuDetailsList()

                activity.binding.progressBar.visibility = View.GONE
                activity.binding.progressBar2.visibility = View.GONE
                activity.binding.layout.visibility = View.VISIBLE
                activity.binding.layout2.visibility = View.VISIBLE

                // Process the result
                skuDetails?.forEach {
                    // Only this SKU fills the annual title; every other SKU writes text2, so with
                    // several such SKUs the last one wins.
                    if (it.sku == "3_day_trial_to_annual") {
                        // Currency prefix: the characters before the first digit of the price
                        val price = it.price.takeWhile { !it.isDigit() }
                        // The monthly figure is priceAmountMicros divided by 12 million, rounded
                        // up to cents: 35_990_000 micros gives 2.9991…, which becomes 3.00 and is
                        // shown after the currency prefix, next to the full price.
                        activity.binding.titleText.text = activity.getString(
                            R.string.annual_subscription_value,
                            price + BigDecimal(it.priceAmountMicros.div(monthsPerYear.toFloat().times(1_000_000)).toDouble())
                                .setScale(2, RoundingMode.UP),
                            it.price
                        )
                    } else
                        activity.binding.text2.text = activity.getString(R.string.monthly_subscription_value, it.price)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = when(m.getTheme(this)) {
            0 -> R.style.Theme_DailyPositiveFocus_NoActionBar
            1 -> R.style.Theme_DailyPositiveFocusBlue_NoActionBar
            2 -> R.style.Theme_DailyPositiveFocusYellow_NoActionBar
            else -> R.style.Theme_DailyPositiveFocus_NoActionBar
        }
        // Set before the binding is inflated so the inflated views use the chosen theme; unknown
        // values fall back to the default.
        setTheme(theme)

        binding = LoadingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Any exception from the action bar setup is ignored so the rest of onCreate still runs.
        try {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(R.string.label_try_premium)
        } catch (ignored: Exception) {}

        // The trial plan starts selected, which matches this button label.
        binding.button.setText(R.string.try_free_and_subscribe)
        binding.card.isChecked = true
        binding.card.setOnClickListener(GoProSelectTrialPlanListener(this))
        binding.card2.isChecked = false
        binding.card2.setOnClickListener(GoProSelectSubscribeListener(this))

        val purchaseManager = PurchaseManager(this)

        // The listener holds this activity so it can update its views when the billing result
        // arrives.
        purchaseManager.startPurchases(BillingListener(purchaseManager, this))
        binding.button.setOnClickListener(GoProPurchaseClickListener(purchaseManager, this))

        binding.label2.setOnClickListener(GoProTermsClickListener(this))
        binding.label.setOnClickListener(GoProPrivacyPolicyClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Up navigation just closes this screen.
            finish()
            true
        } else
            super.onOptionsItemSelected(item)

    override fun onResume() {
        super.onResume()

        if (m.x(this))
            finish()
    }

    companion object {
        const val DEFAULT_THEME_MODE = 0

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, GoPremiumActivity::class.java)
    }
}
