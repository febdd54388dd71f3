package app;

import com.syvonix.dailypositivefocus.MainActivity;

/**
 * Only stores the main activity; it declares no methods.
 */
public final class ActivityHolder implements d.c.b.e.b_2.a {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
