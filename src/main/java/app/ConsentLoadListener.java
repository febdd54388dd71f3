/*
 * Runs once the consent form has loaded. It either shows the form or records consent as settled
 * and lets the activity continue. It reads the activity's consentInformation field, so that field
 * must be set before the form load is requested.
 */
package app;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.syvonix.dailypositivefocus.MainActivity;

import app.prefs.util.m;

public final class ConsentLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MainActivity activity;

    public ConsentLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        MainActivity activity = this.activity;
        ConsentInformation consentInformation = activity.consentInformation;
        // Consent is required, so the form is shown.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity, new ConsentDismissListener(activity));
        } else {
            // The flag is read here before it is set below. onFirstConsentCheck therefore fires
            // only while the stored flag is still false. Swapping these steps would stop it from
            // ever firing.
            if (!m.isConsentDone(activity)) {
                activity.onFirstConsentCheck();
            }
            m.setConsentDone(activity, true);
            // This path moves on at once. The REQUIRED path moves on later, through
            // ConsentDismissListener.
            activity.continueAfterConsent();
        }
    }
}
