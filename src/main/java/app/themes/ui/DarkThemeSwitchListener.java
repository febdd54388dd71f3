/*
 * Reacts to the dark-theme switch. It hides or shows the separate dark-theme checkbox, passes the
 * inverse of the switch state under the key PREFERENCES_USE_APP_DARK_THEME, and re-applies a
 * colour theme through the host activity. The host may be MainActivity or ThemesActivity, and the
 * theme call goes to whichever type matches. requireActivity and requireContext throw if the
 * fragment is detached when the switch changes.
 */
package app.themes.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;
import com.syvonix.dailypositivefocus.ui.themes.ThemesActivity;

/**
 * Both branches pick the colour theme the same way: a stored value of 1 gives blue, 2 gives
 * yellow, and anything else gives purple. The only difference is that the checked branch first
 * makes night mode follow the system.
 */
public final class DarkThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DailyPositiveThemesFragment fragment;

    public DarkThemeSwitchListener(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The checkbox is GONE while the switch is on and VISIBLE while it is off, so the two
        // controls are never offered together.
        fragment.getBinding().darkThemeCheckBox.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        Context context = fragment.requireContext();
        // The key receives !isChecked: turning the switch on passes false, and turning it off
        // passes true.
        app.prefs.util.m.saveBooleanPreference(context, "PREFERENCES_USE_APP_DARK_THEME", !isChecked);

        if (isChecked) {
            // Runs only when checked; the unchecked branch leaves night mode as it is.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

            // resolve theme name
            int themeName = app.prefs.util.m.getTheme(fragment.requireContext());
            // The yellow test calls getTheme again instead of reusing themeName. For a value of 3,
            // for example, both tests fail and the purple handler runs.
            if (themeName == 1) {
                // The switch itself is passed as the clicked view to the activity handler. Both
                // host types are checked separately in each colour case, so a handler runs for
                // whichever type matches and none for any other host.
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity())
                            .onChangeBlueThemeClicked(buttonView);
                }
                if (fragment.requireActivity() instanceof ThemesActivity) {
                    ((ThemesActivity) fragment.requireActivity())
                            .onChangeBlueThemeClicked(buttonView);
                }
            } else if (app.prefs.util.m.getTheme(fragment.requireContext()) == 2) {
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity())
                            .onChangeYellowThemeClicked(buttonView);
                }
                if (fragment.requireActivity() instanceof ThemesActivity) {
                    ((ThemesActivity) fragment.requireActivity())
                            .onChangeYellowThemeClicked(buttonView);
                }
            } else {
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity())
                            .onChangePurpleThemeClicked(buttonView);
                }
                if (fragment.requireActivity() instanceof ThemesActivity) {
                    ((ThemesActivity) fragment.requireActivity())
                            .onChangePurpleThemeClicked(buttonView);
                }
            }
        } else {
            // re-apply the last used color theme
            int themeName = app.prefs.util.m.getTheme(fragment.requireContext());
            // Same colour selection as the checked branch, so turning the switch off re-applies
            // the same colour value without changing the default night mode here.
            if (themeName == 1) {
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity())
                            .onChangeBlueThemeClicked(buttonView);
                }
                if (fragment.requireActivity() instanceof ThemesActivity) {
                    ((ThemesActivity) fragment.requireActivity())
                            .onChangeBlueThemeClicked(buttonView);
                }
            } else if (app.prefs.util.m.getTheme(fragment.requireContext()) == 2) {
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity())
                            .onChangeYellowThemeClicked(buttonView);
                }
                if (fragment.requireActivity() instanceof ThemesActivity) {
                    ((ThemesActivity) fragment.requireActivity())
                            .onChangeYellowThemeClicked(buttonView);
                }
            } else {
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity())
                            .onChangePurpleThemeClicked(buttonView);
                }
                if (fragment.requireActivity() instanceof ThemesActivity) {
                    ((ThemesActivity) fragment.requireActivity())
                            .onChangePurpleThemeClicked(buttonView);
                }
            }
        }
    }
}
