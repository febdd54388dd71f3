/*
 * Sends the click to the fragment's openFontScreen. ThemesDismissClickListener makes the same
 * call, so both views lead to the same screen.
 */
package app.themes.ui;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemesBackClickListener implements View.OnClickListener {
    public final DailyPositiveThemesFragment fragment;

    public ThemesBackClickListener(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openFontScreen();
    }
}
