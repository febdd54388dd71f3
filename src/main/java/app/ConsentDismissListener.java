/*
 * Forwards dismissal of the consent form to the activity. It is given to ConsentForm.show by
 * ConsentLoadListener when consent is required.
 */
package app;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.syvonix.dailypositivefocus.MainActivity;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // The FormError argument is not read, so a dismissal with an error continues in the same
        // way.
        this.activity.onConsentFormDismissed();
    }
}
