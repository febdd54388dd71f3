package app.someday.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import timber.log.Timber;

/**
 * Fullscreen ad callback
 * Clears the ad reference of the {@link SomedayTaskInfoFragment} and flags it to close once the ad is dismissed
 */
public final class SomedayTaskInfoAdCallback extends FullScreenContentCallback {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoAdCallback(final SomedayTaskInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Besides dropping the ad, this is the only callback here that sets interstitialAdWatched on the
     * model.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Drop reference to fullscreen ad
        this.fragment.interstitialAd = null;
        // Flag the screen to close
        this.fragment.getModel().interstitialAdWatched = true;
    }

    /**
     * A failed show drops the ad reference but leaves the close flag unset.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError fullscreenError) {
        Timber.d("Ad failed to show.");
        this.fragment.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Timber.d("Ad showed fullscreen content.");
        this.fragment.interstitialAd = null;
    }
}
