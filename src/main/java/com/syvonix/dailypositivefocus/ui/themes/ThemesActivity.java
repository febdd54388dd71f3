/*
 * Picks one of three styles from the stored theme index, inflates a toolbar layout and, on a first
 * start, shows the themes fragment in root_container. Each click handler first sets one flag on
 * the activity-scoped ReminderViewModel, then stores a new index and calls recreate, so onCreate
 * runs again and reads that index. The dark handler also forces night mode, while the other
 * handlers go through changeTheme, which turns night mode off when m.useAppDarkTheme returns true.
 */
package com.syvonix.dailypositivefocus.ui.themes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.dailypositivefocus.R;

import ads.ReminderViewModel;
import app.binding.ToolbarFrameBinding2;
import app.prefs.util.m;
import app.themes.ui.BackgroundImagePickerActivity;

/**
 * The themes screen outside MainActivity (opened from the slides). It hosts
 * DailyPositiveThemesFragment, and SetFontFragment in its place, in root_container.
 */
public final class ThemesActivity extends BackgroundImagePickerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored index 1 gives blue and 2 yellow; 0 and 3 (dark) give the default theme.
        int theme = m.getTheme(this);
        // setTheme comes before the binding is inflated, so the views built below take their
        // attributes from the chosen style.
        setTheme(theme == 1 ? R.style.Theme_DailyPositiveFocusBlue_NoActionBar
                : theme == 2 ? R.style.Theme_DailyPositiveFocusYellow_NoActionBar
                : R.style.Theme_DailyPositiveFocus_NoActionBar);
        ToolbarFrameBinding2 binding = ToolbarFrameBinding2.inflate(getLayoutInflater());
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        // After recreation the fragment manager restores the fragment that was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.root_container, new DailyPositiveThemesFragment()).commit();
        }
    }

    public final void onChangeBlueThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setDailyEnabled(true);
        // Index 1 is read back as the blue style by the next onCreate.
        changeTheme(1);
    }

    public final void onChangeDarkThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setWeeklyEnabled(true);
        m.setTheme(this, 3);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Index 3 falls through to the default style in onCreate, so the look changes only through
        // MODE_NIGHT_YES, which stays the app-wide default until it is changed again.
        recreate();
    }

    public final void onChangePurpleThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setOffEnabled(true);
        changeTheme(0);
    }

    public final void onChangeYellowThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setMonthlyEnabled(true);
        changeTheme(2);
    }

    private void changeTheme(int themeIndex) {
        // Night mode is switched off only while the app sets day or night itself.
        m.setTheme(this, themeIndex);
        if (m.useAppDarkTheme(this)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        recreate();
    }
}
