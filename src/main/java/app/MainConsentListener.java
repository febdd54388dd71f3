package app;

import com.google.android.ump.ConsentInformation;
import com.syvonix.dailypositivefocus.MainActivity;

/**
 * The consent information is up to date: load the consent form, which is shown only if consent is
 * required.
 */
public final class MainConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public MainConsentListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        this.activity.showConsentForm();
    }
}
