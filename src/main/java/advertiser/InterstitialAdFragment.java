/*
 * Loads one interstitial ad when the fragment is created and shows it once the ad has arrived and
 * the fragment is resumed. onCreate registers this fragment with the activity-scoped AdsViewModel
 * as the load listener, and onAdLoaded stores the ad. The resumed flag, set in onResume and
 * cleared in onPause, gates each show. The model's interstitialAdWatched flag, set on dismissal,
 * stops any further show.
 */
package advertiser;

import android.content.Context;
import android.os.Bundle;

import ads.AdsViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.dailypositivefocus.notifications.SomedayTasksReminderNotificationActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import d.c.b.b.h.a.qu;

import timber.log.Timber;

public class InterstitialAdFragment extends Fragment implements RewardedAdActivity.AdLoadedListener {
    /**
     * Null until onAdLoaded delivers an ad, and not cleared after showing, so a later onResume can
     * show the same ad again while the watched flag is still false.
     */
    public InterstitialAd interstitialAd;
    public boolean resumed;

    public AdsViewModel adsModel;

    /**
     * Runs after a dismissal, once the watched flag is already set; it is empty here and not
     * final, so subclasses can override it.
     */
    public void onAdDismissed() {
    }

    public final AdsViewModel getAdsModel() {
        return this.adsModel;
    }

    /**
     * Shows only while resumed and once an ad has loaded; otherwise it does nothing, and whichever
     * of onAdLoaded and onResume comes later calls it again. An ad is not shown again once one was
     * watched.
     */
    public final void showInterstitialAd() {
        if (this.resumed && !getAdsModel().interstitialAdWatched) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        InterstitialAdFragment.this.getAdsModel().interstitialAdWatched = true;
                        InterstitialAdFragment.this.onAdDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Timber.d("Ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Timber.d("Ad showed fullscreen content.");
                    }
                });
                interstitialAd.show(requireActivity());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Taken from the activity's ViewModelProvider, so the watched flag is shared with anything
        // else in that activity that uses AdsViewModel, and it outlives this fragment instance.
        AdsViewModel adsViewModel = new ViewModelProvider(activity).get(AdsViewModel.class);
        this.adsModel = adsViewModel;
        Context context = requireContext();
        if (qu.S(context, getAdsModel())) {
            FragmentActivity currentActivity = requireActivity();
            // For SomedayTasksReminderNotificationActivity, when qu.isSomedayTasksReminder returns true, no ad is even
            // loaded.
            if ((currentActivity instanceof SomedayTasksReminderNotificationActivity) && qu.isSomedayTasksReminder(currentActivity)) {
                Timber.d("No need to show interstitial ad");
                return;
            }
            // Passes this fragment as the listener, so the loaded ad comes back through
            // onAdLoaded.
            getAdsModel().loadInterstitialAd(this);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd2) {
        this.interstitialAd = interstitialAd2;
        if (this.resumed && !getAdsModel().interstitialAdWatched) {
            showInterstitialAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed keeps a load that finishes now from showing an ad until onResume runs.
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the call, because showInterstitialAd returns without showing while resumed is
        // false.
        this.resumed = true;
        showInterstitialAd();
    }
}
