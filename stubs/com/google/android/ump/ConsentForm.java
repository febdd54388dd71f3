// Stand-in for Google's User Messaging Platform (UMP consent SDK): ConsentForm. show displays nothing and calls the
// dismissed listener with null (no error) from the main thread's queue.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {
    ConsentForm() {}

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        // Displays nothing; the real form is shown and the listener runs when the user dismisses
        // it.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
