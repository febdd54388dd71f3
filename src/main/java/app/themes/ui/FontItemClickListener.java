/*
 * Turns a tapped size position into a value for m.setFontSize, then redraws the fragment's preview
 * text.
 */
package app.themes.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvonix.dailypositivefocus.ui.themes.SetFontFragment;

import app.data.someday.ThemeTextKt;
import app.prefs.util.m;

/**
 * Font Item Click Listener to do extras when font size is changed
 */
public final class FontItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Fragment to change font size
     */
    public final SetFontFragment fragment;

    /**
     * @param setFontFragment Fragment to configure font size
     */
    public FontItemClickListener(final SetFontFragment setFontFragment) {
        fragment = setFontFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Each handled position is written as the same number; for example, position 2 calls
        // m.setFontSize(context, 2). Positions below 0 or above 3 write nothing.
        switch (position) {
            case 0:
                m.setFontSize(fragment.requireContext(), 0);
                break;
            case 1:
                m.setFontSize(fragment.requireContext(), 1);
                break;
            case 2:
                m.setFontSize(fragment.requireContext(), 2);
                break;
            case 3:
                m.setFontSize(fragment.requireContext(), 3);
                break;
        }

        // Runs for every tap, even an unmatched one, so the preview is refreshed whether or not a
        // size was stored.
        ThemeTextKt.applyFontPreferences(fragment.requireContext(), fragment.getBinding().previewTextView, false);
    }
}
