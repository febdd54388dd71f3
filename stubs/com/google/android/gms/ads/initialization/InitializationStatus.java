// Stand-in for Google Mobile Ads (play-services-ads): the status handed to OnInitializationCompleteListener
// (the stand-in has no adapters to report).
package com.google.android.gms.ads.initialization;

/**
 * Unlike the real interface, this has no getAdapterStatusMap.
 */
public interface InitializationStatus {
}
