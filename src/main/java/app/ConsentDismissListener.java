package app;

import com.syvonix.dailypositivefocus.MainActivity;

public final class ConsentDismissListener implements d.c.b.e.a.a_2 {
    public final MainActivity activity;

    public ConsentDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(d.c.b.e.d_2 error) {
        // Runs for a normal close and for show failures; the error argument is ignored.
        this.activity.onConsentFormDismissed();
    }
}
