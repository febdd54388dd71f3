/*
 * One handler for both consent failures: updating the consent information and loading the form.
 * Either way the consent step ends and the activity continues.
 */
package app;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.syvonix.dailypositivefocus.MainActivity;

import app.prefs.util.m;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final MainActivity activity;

    public ConsentUpdateFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * A form load failure takes the same path as an update failure.
     */
    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        onConsentInfoUpdateFailure(error);
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // The flag is stored as true and the app continues, so a failure does not leave startup
        // waiting. onFirstConsentCheck is not called on this path.
        m.setConsentDone(this.activity, true);
        this.activity.continueAfterConsent();
    }
}
