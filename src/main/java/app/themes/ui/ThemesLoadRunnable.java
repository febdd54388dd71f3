package app.themes.ui;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

/**
 * Runnable to set up the themes adapter.
 *
 * Any exception raised while setting up the adapter is ignored.
 */
public final class ThemesLoadRunnable implements Runnable {
    public final DailyPositiveThemesFragment fragment;

    public ThemesLoadRunnable(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Swallowing the exception keeps a failure in setupAdapter from reaching whatever runs
        // this Runnable.
        try {
            fragment.setupAdapter();
        } catch (Exception e) {
            // ignore
        }
    }
}
