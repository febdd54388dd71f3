/*
 * Handles full-screen ad events for a JourneyInfoFragment. Only dismissal changes state, by
 * setting interstitialAdWatched on the fragment's model. A failed show and a successful show only
 * write debug log lines through Timber.
 */
package app.journey.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import timber.log.Timber;

public final class JourneyAdCallback extends FullScreenContentCallback {

    public final JourneyInfoFragment fragment;

    public JourneyAdCallback(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An ad that failed to show leaves this flag unchanged.
        fragment.getModel().interstitialAdWatched = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Timber.d("Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Timber.d("Ad showed fullscreen content.");
    }

}
