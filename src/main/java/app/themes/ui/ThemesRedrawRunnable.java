/*
 * Rebinds every item in the themes fragment's adapter; CustomFontCheckedListener posts it to the
 * theme list.
 */
package app.themes.ui;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemesRedrawRunnable implements Runnable {
    public final DailyPositiveThemesFragment fragment;

    public ThemesRedrawRunnable(DailyPositiveThemesFragment fragment) {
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
