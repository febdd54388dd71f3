/*
 * Sends the click to the fragment's openFontScreen, the same call that ThemesBackClickListener
 * makes. Both views therefore lead to one screen.
 */
package app.themes.ui;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemesDismissClickListener implements View.OnClickListener {
    public final DailyPositiveThemesFragment fragment;

    public ThemesDismissClickListener(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openFontScreen();
    }
}
