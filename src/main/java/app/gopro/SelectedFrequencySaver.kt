/*
 * Starts the premium purchase flow as a suspend function of a coroutine scope. It passes frequency
 * 1 to the purchase manager when the screen's card is checked, and 2 otherwise.
 */
package app.gopro

import app.purchase.PurchaseManager
import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity
import kotlinx.coroutines.CoroutineScope

class SelectedFrequencySaver(
    private val purchaseManager: PurchaseManager,
    private val activity: GoPremiumActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val frequency = if (activity.binding.card.isChecked) 1 else 2
        purchaseManager.launchPurchasingFlow(activity, frequency)
    }
}
