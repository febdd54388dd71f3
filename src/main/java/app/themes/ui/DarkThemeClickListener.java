/*
 * Forwards a click to onChangeDarkThemeClicked on the fragment's host activity, whether that host
 * is MainActivity or ThemesActivity.
 */
package app.themes.ui;

import android.view.View;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;
import com.syvonix.dailypositivefocus.ui.themes.ThemesActivity;

public final class DarkThemeClickListener implements View.OnClickListener {
    public final DailyPositiveThemesFragment fragment;

    public DarkThemeClickListener(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // The two instanceof checks run separately, and a host of neither type ignores the click.
        // requireActivity throws if the fragment is no longer attached.
        if (fragment.requireActivity() instanceof MainActivity) {
            ((MainActivity) fragment.requireActivity())
                    .onChangeDarkThemeClicked(view);
        }

        if (fragment.requireActivity() instanceof ThemesActivity) {
            ((ThemesActivity) fragment.requireActivity())
                    .onChangeDarkThemeClicked(view);
        }
    }
}
