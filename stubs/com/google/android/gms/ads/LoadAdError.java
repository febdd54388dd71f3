// Stand-in for Google Mobile Ads (play-services-ads): LoadAdError, the error of a failed ad load (never given by the
// stand-in ads).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
