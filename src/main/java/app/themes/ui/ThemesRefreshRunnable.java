/*
 * Rebinds every item in the themes fragment's adapter when run, typically from a posted or
 * scheduled task.
 */
package app.themes.ui;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemesRefreshRunnable implements Runnable {
    public final DailyPositiveThemesFragment fragment;

    public ThemesRefreshRunnable(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        final DailyPositiveThemesFragment fragment = this.fragment;

        // Any exception from getAdapter or the notify call is dropped, so a failure leaves the
        // list as it was.
        try {
            fragment.getAdapter().notifyDataSetChanged();

        } catch (Exception ignored) {
        }
    }
}
