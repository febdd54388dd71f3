/*
 * Singleton listener for the Mobile Ads initialization callback. It ignores the returned status
 * and only writes a fixed debug message through Timber.
 */
package app;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import timber.log.Timber;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Timber.d("MobileAds.initialize");
    }
}
