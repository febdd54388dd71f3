package advertiser;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import timber.log.Timber;

/**
 * Ad listener that only logs each callback and changes no state, so a load failure is recorded but
 * not acted on; the error passed to onAdFailedToLoad is not logged.
 */
public final class AdEventLogger extends AdListener {
    @Override
    public void onAdClicked() {
        Timber.d("AdListener.onAdClicked");
    }

    @Override
    public void onAdClosed() {
        Timber.d("AdListener.onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Timber.d("AdListener.onAdFailedToLoad");
    }

    @Override
    public void onAdLoaded() {
        Timber.d("AdListener.onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        Timber.d("AdListener.onAdOpened");
    }
}
