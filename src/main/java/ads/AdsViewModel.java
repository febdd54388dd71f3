/*
 * Keeps one activity's ad state across configuration changes and runs the Google Mobile Ads loads.
 * triggerLoadAds records the wanted count and starts a rewarded chain, in which each success
 * starts the next load until rewardedAds holds enough. rewardedAdLoading keeps the chain to one
 * load at a time. A caller waiting for an ad stores rewardListener and pendingRewardIndex, and the
 * next load result goes to that listener once. Interstitials load only after triggerLoadAds has
 * allowed them.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import advertiser.RewardedAdActivity;

/**
 * The ads of one activity: an interstitial for its fragments and a queue of rewarded ads for the
 * watch-ad dialog. Nothing loads before triggerLoadAds, which the activity calls only for a free user
 * whose consent flow is done.
 */
public final class AdsViewModel extends AndroidViewModel {
    private static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_AD_UNIT = "ca-app-pub-3940256099942544/5224354917";

    /** Waits for a rewarded ad: told when the load it waited for succeeded (retry) or failed. */
    public interface RewardListener {
        void onAdFailed();

        void onRetryAd(int index);
    }

    public boolean interstitialAdWatched;
    public boolean rewardedAdLoading;
    public boolean rewardedAdShowing;
    /** A rewarded ad load failed and is owed. */
    public boolean rewardedAdPending;
    public boolean hasNetwork;
    /**
     * Passed back unchanged through onRetryAd, so the waiting caller can tell which request the ad
     * answers.
     */
    public int pendingRewardIndex;
    public RewardListener rewardListener;
    public final List<RewardedAd> rewardedAds = new ArrayList<>();

    private boolean interstitialAllowed;
    /**
     * This is 0 when the premium prompt is not allowed, so no rewarded load starts from
     * triggerLoadAds or from the fill chain.
     */
    private int rewardedAdsWanted;

    public AdsViewModel(Application application) {
        super(application);
    }

    /**
     * Allows interstitials when loadInterstitial holds and, when the premium prompt is allowed, keeps
     * up to type (3 main, 2 themes, 1 other) rewarded ads loaded.
     */
    public void triggerLoadAds(Activity activity, boolean loadInterstitial, boolean premiumPromptAllowed, int type) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        hasNetwork = network != null && network.isConnected();
        interstitialAllowed = loadInterstitial;
        rewardedAdsWanted = premiumPromptAllowed ? type : 0;
        // Example: with type 3, the prompt allowed and one ad held, loads run until three are
        // held. With three or more held, nothing starts.
        if (rewardedAds.size() < rewardedAdsWanted) {
            loadRewardedAd(true);
        }
    }

    public boolean hasRewardedAds() {
        return !rewardedAds.isEmpty();
    }

    /** Loads one rewarded ad; with fill, goes on until the wanted number is loaded. */
    public void loadRewardedAd(final boolean fill) {
        // A call made while a load is running is dropped, not queued.
        if (rewardedAdLoading) {
            return;
        }
        rewardedAdLoading = true;
        RewardedAd.load(getApplication(), REWARDED_AD_UNIT, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAdLoading = false;
                rewardedAdPending = false;
                // The callback is set before the ad is stored, so it is in place whenever the ad
                // is shown. Each dismissal starts one refill load without fill.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAdShowing = false;
                        loadRewardedAd(false);
                    }
                });
                rewardedAds.add(ad);
                // The listener is taken and cleared before it is called, so a request hears of one
                // result only. A listener set during the call is kept.
                RewardListener listener = rewardListener;
                rewardListener = null;
                // A waiting listener takes the news instead of the chain, so filling stops until
                // another load starts.
                if (listener != null) {
                    listener.onRetryAd(pendingRewardIndex);
                } else if (fill && rewardedAds.size() < rewardedAdsWanted) {
                    loadRewardedAd(true);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAdLoading = false;
                // The chain stops on failure, and no retry is scheduled here.
                rewardedAdPending = true;
                RewardListener listener = rewardListener;
                rewardListener = null;
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }

    /** Loads an interstitial for the listener, unless this activity has none or one was watched. */
    public void loadInterstitialAd(final RewardedAdActivity.AdLoadedListener listener) {
        if (!interstitialAllowed || interstitialAdWatched) {
            return;
        }
        // Only a successful load reaches the listener. A failed one calls nothing here.
        InterstitialAd.load(getApplication(), INTERSTITIAL_AD_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
