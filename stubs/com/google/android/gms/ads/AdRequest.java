// Stand-in for Google Mobile Ads (play-services-ads): AdRequest and its Builder. A request carries nothing; this
// device is never a test device.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdRequest {
    private AdRequest() {}

    /**
     * Always false in this stub; the real SDK checks the configured test device ids.
     */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
