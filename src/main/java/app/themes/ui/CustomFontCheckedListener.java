/*
 * Handles the custom-font switch: it stores the choice as PREFERENCES_USE_CUSTOM_FONT, shows or
 * hides the font controls, queues a redraw of the theme list and refreshes the preview.
 */
package app.themes.ui;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

import app.prefs.util.m;

public final class CustomFontCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DailyPositiveThemesFragment fragment;

    public CustomFontCheckedListener(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        final DailyPositiveThemesFragment fragment = this.fragment;

        FragmentActivity fragmentActivity = fragment.requireActivity();

        m.saveBooleanPreference(fragmentActivity, "PREFERENCES_USE_CUSTOM_FONT",
                isChecked);

        fragment.getBinding().changeFontLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Posting defers notifyDataSetChanged until the list works through its message queue,
        // after this callback returns, so every tile is rebound once the preference is already
        // saved.
        fragment.getBinding().themeList.post(new ThemesRedrawRunnable(fragment));

        fragment.updatePreview();
    }
}
