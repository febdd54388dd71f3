/*
 * Saves the shadow switch state and shows or hides the related controls in step with it.
 */
package app.themes.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.ui.themes.SetFontFragment;

import app.prefs.util.m;

/**
 * Checking to application Text Shadow
 */
public final class TextShadowCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment to change font size
     */
    public final SetFontFragment fragment;

    /**
     * @param setFontFragment Fragment to configure font size
     */
    public TextShadowCheckListener(final SetFontFragment setFontFragment) {
        fragment = setFontFragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The raw isChecked value is stored, so both checking and unchecking are persisted.
        m.saveBooleanPreference(fragment.requireContext(), "PREFERENCES_USE_TEXT_SHADOW", isChecked);
        // Both views follow the same flag. GONE, unlike INVISIBLE, also removes them from layout,
        // so no blank gap remains when the switch is unchecked.
        fragment.getBinding().recurringLabel.setVisibility(isChecked
                ? View.VISIBLE : View.GONE);
        fragment.getBinding().recurringOptionsLayout.setVisibility(isChecked
                ? View.VISIBLE : View.GONE);
    }
}
