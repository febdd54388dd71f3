/*
 * Relays a click on the yellow theme option to the fragment's host activity. MainActivity and
 * ThemesActivity each receive onChangeYellowThemeClicked with the clicked view, and any other host
 * ignores the click.
 */
package app.themes.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;
import com.syvonix.dailypositivefocus.ui.themes.ThemesActivity;

public final class YellowThemeClickListener implements View.OnClickListener {
    public final DailyPositiveThemesFragment fragment;

    public YellowThemeClickListener(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        Fragment fragment = this.fragment;

        // requireActivity throws IllegalStateException when the fragment is detached, so clicks
        // must arrive while it is attached.
        if (fragment.requireActivity() instanceof MainActivity) {

            MainActivity activity = (MainActivity) fragment.requireActivity();
            activity.onChangeYellowThemeClicked(view);
        }

        if (fragment.requireActivity() instanceof ThemesActivity) {

            ThemesActivity activity2 = (ThemesActivity) fragment.requireActivity();

            activity2.onChangeYellowThemeClicked(view);
        }

        return;
    }
}
