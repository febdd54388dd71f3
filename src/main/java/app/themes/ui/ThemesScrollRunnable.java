/*
 * Rebinds only the item at adapter position 0 of the themes fragment's list, leaving every other
 * tile bound as before.
 */
package app.themes.ui;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemesScrollRunnable implements Runnable {
    public final DailyPositiveThemesFragment fragment;

    public ThemesScrollRunnable(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        final DailyPositiveThemesFragment fragment = this.fragment;

        // Any exception from getAdapter or the notify call is dropped, so a failure leaves
        // position 0 unchanged.
        try {
            fragment.getAdapter().notifyItemChanged(0);

        } catch (Exception ignored) {
        }
    }
}
