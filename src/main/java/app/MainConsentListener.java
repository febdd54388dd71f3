package app;

import com.syvonix.dailypositivefocus.MainActivity;

/**
 * Only stores the main activity; it declares no methods.
 */
public final class MainConsentListener implements d.c.b.e.b_2.b_3 {
    public final MainActivity activity;

    public MainConsentListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
