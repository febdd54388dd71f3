// Stand-in for Google Mobile Ads (play-services-ads): the listener MobileAds.initialize calls when done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
