// Stand-in for Google Mobile Ads (play-services-ads): AdView, the banner. A plain empty FrameLayout usable from
// layouts; loadAd always loads: the AdListener's onAdLoaded is called from the main thread's queue.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            // The real AdView fetches an ad and may call onAdFailedToLoad; this stub always queues
            // onAdLoaded and displays nothing.
            new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
        }
    }
}
