// Stand-in for Google Mobile Ads (play-services-ads): RewardedAd. load always loads a stand-in ad (the callback's
// onAdLoaded, from the main thread's queue); show shows nothing and, from the main thread's queue, calls
// onAdShowedFullScreenContent, then the reward listener with a RewardItem (1 "Reward"), then
// onAdDismissedFullScreenContent.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
            }
            // Always grants 1 "Reward" whatever the ad unit; the real SDK grants the reward set
            // for the ad unit, and only when the user earns it.
            rewardListener.onUserEarnedReward(new RewardItem(1, "Reward"));
            if (shown != null) {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
