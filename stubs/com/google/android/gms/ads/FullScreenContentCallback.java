// Stand-in for Google Mobile Ads (play-services-ads): FullScreenContentCallback, the events of a shown interstitial
// or rewarded ad (all do nothing by default).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}

    public void onAdShowedFullScreenContent() {}
}
