package advertiser

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ads.AdsViewModel
import com.syvonix.dailypositivefocus.MainActivity
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.notifications.NotificationActivity
import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoActivity
import com.syvonix.dailypositivefocus.ui.themes.ThemesActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.prefs.util.m
import timber.log.Timber

/**
 * Base class for activities which offer watching a rewarded ad or going premium.
 */
abstract class RewardedAdActivity : AppCompatActivity(),
        WatchAdOrGoPremiumDialog.DialogListener, AdsViewModel.RewardListener {

    // Receives the result of a requested reward.
    interface RewardListener {
        fun onRewardResult(type: Int, result: Boolean)
    }

    // Receives an ad object from the ads library.
    interface AdLoadedListener {
        fun onAdLoaded(ad: InterstitialAd)
    }

    // listener for the reward demanded.
    var listener: RewardListener? = null

    /**
     * Assigned in onCreate; any access before that throws.
     */
    lateinit var model: AdsViewModel

    /**
     * Subclasses may override this. By default only JourneyInfoActivity gets no premium prompt.
     */
    open fun isPremiumPromptAllowed(): Boolean {
        return this !is JourneyInfoActivity
    }

    /**
     * Show the premium prompt.
     */
    fun showWatchAdDialog(type: Int, listener: RewardListener) {
        // Held until a result is reported, the dialog is dismissed unanswered, or premium is
        // chosen.
        this.listener = listener
        val dialogFragment = WatchAdOrGoPremiumDialog()
        val bundle = Bundle()
        // The dialog reads this key back in its onCreate.
        bundle.putInt("type", type)
        dialogFragment.arguments = bundle
        dialogFragment.show(supportFragmentManager, "WatchAdOrPremiumDialog")
    }

    /**
     * After prompt to watch ad was dismissed without any of the options, remove the listener.
     */
    override fun onDialogDismissed() {
        listener = null
    }

    /**
     * Ad failed to load: inform the user and load the rewarded ad again.
     */
    override fun onAdFailed() {
        Toast.makeText(this, R.string.label_couldnt_connect_google_services,
            Toast.LENGTH_LONG)
            .show()
        model.loadRewardedAd(false)
    }

    /**
     * Watch the ad and reward the user on success.
     */
    override fun onWatchAd(index: Int) {
        // Wait if the rewarded ad is still loading.
        if (model.rewardedAdLoading && listener != null) {
            // The index is parked on the model with this activity as its reward listener; nothing
            // is shown or reported here.
            Timber.d("Waiting ad to load")
            model.pendingRewardIndex = index
            model.rewardListener = this
            return
        }
        else if (model.hasRewardedAds()) {
            // The ad is taken from the front of the list so each one is used once. The empty check
            // still guards removeAt.
            model.rewardedAdShowing = true
            val rewardedAd = if (model.rewardedAds.isEmpty()) null
                else model.rewardedAds.removeAt(0)
            rewardedAd?.show(
                this, AdSlot(this, index))
        }
        else {
            Timber.d("The rewarded ad wasn't ready yet.")
            // Network is available and no ad load is pending: report the result directly.
            if (!model.rewardedAdPending && model.hasNetwork) {
                // With no pending load and network present, the failure is reported without a
                // toast.
                listener?.onRewardResult(index, false)
            }
            else {
                // Inform the user that reward is not available due to network/load failure.
                try {
                    // Toast errors are swallowed so the listener is still called.
                    Toast.makeText(this, R.string.label_couldnt_connect_google_services,
                        Toast.LENGTH_LONG)
                        .show()
                }
                catch (e: Exception) {}

                // Reload the reward ad for next attempt.
                if (model.rewardedAdPending) {
                    model.loadRewardedAd(false)
                }

                // Invoke the callback immediately for requested reward.
                listener?.onRewardResult(index, false)
            }

            // Clean up the listener.
            listener = null
        }
    }

    /**
     * Try to show the rewarded ad again for the given index.
     */
    override fun onRetryAd(index: Int) {
        // A retry follows the same path, so it waits, shows or fails like a first attempt.
        onWatchAd(index)
    }

    /**
     * User opted to go premium. Launch go premium activity.
     */
    override fun onGoPremium() {
        // Choosing premium drops the pending listener, so it never receives a result.
        listener = null
        startActivity(Intent(this, GoPremiumActivity::class.java))
    }

    /**
     * Observe network connectivity to load ads.
     */
    fun observeConnectivity() {
        // Ads are loaded only when both checks allow it.
        if (!m.x(this)
                && m.isConsentDone(this)) {
            // The type is 3 for MainActivity, 2 for ThemesActivity and 1 for any other activity.
            var type = 1
            if (this is MainActivity)
                type = 3
            else if (this is ThemesActivity)
                type = 2

            // The second argument is false for ThemesActivity, NotificationActivity and
            // JourneyInfoActivity.
            model.triggerLoadAds(
                    this,
                    !(this is ThemesActivity) && !(this is NotificationActivity)
                            && !(this is JourneyInfoActivity),
                    isPremiumPromptAllowed(),
                    type)
        }
    }

    /**
     * To setup the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this)
                .get(AdsViewModel::class.java)
        // This must run after model is assigned, because observeConnectivity uses it.
        observeConnectivity()
    }

    /**
     * The retained model must not keep this activity as the reward listener of a load still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (model.rewardListener === this) {
            model.rewardListener = null
        }
    }
}
