package app;

import com.syvonix.dailypositivefocus.MainActivity;

import app.prefs.util.m;

public final class ConsentUpdateFailureListener implements d.c.b.e.e_2 {
    public final MainActivity activity;

    public ConsentUpdateFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void b(d.c.b.e.d_2 error) {
        // The error is ignored. Unlike the no-form path, onFirstConsentCheck is skipped here.
        m.J(this.activity, true);
        this.activity.continueAfterConsent();
    }
}
