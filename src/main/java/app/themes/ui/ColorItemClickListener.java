/*
 * Maps a tapped list position to a shadow color name, passes it to m.setFontShadowColor, then
 * refreshes the owning fragment's preview text.
 */
package app.themes.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvonix.dailypositivefocus.ui.themes.SetFontFragment;

import app.data.someday.ThemeTextKt;
import app.prefs.util.m;

/**
 * Stores the selected color and refreshes the preview text
 */
public final class ColorItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Fragment to change font size
     */
    public final SetFontFragment fragment;

    /**
     * @param setFontFragment Fragment to configure font size
     */
    public ColorItemClickListener(final SetFontFragment setFontFragment) {
        fragment = setFontFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions 0 to 8 each map to one name; for example, position 3 writes "blue". Any other
        // position matches no case and writes nothing.
        switch (position) {
            case 0:
                m.setFontShadowColor(fragment.requireContext(), "white");
                break;
            case 1:
                m.setFontShadowColor(fragment.requireContext(), "black");
                break;
            case 2:
                m.setFontShadowColor(fragment.requireContext(), "green");
                break;
            case 3:
                m.setFontShadowColor(fragment.requireContext(), "blue");
                break;
            case 4:
                m.setFontShadowColor(fragment.requireContext(), "red");
                break;
            case 5:
                m.setFontShadowColor(fragment.requireContext(), "yellow");
                break;
            case 6:
                m.setFontShadowColor(fragment.requireContext(), "cyan");
                break;
            case 7:
                m.setFontShadowColor(fragment.requireContext(), "magenta");
                break;
            case 8:
                m.setFontShadowColor(fragment.requireContext(), "gray");
                break;
        }
        // Runs after the switch for every position, unmatched ones included, so each tap refreshes
        // previewTextView. requireContext throws IllegalStateException if the fragment is no
        // longer attached to a context.
        ThemeTextKt.applyFontPreferences(fragment.requireContext(), fragment.getBinding().previewTextView, false);
    }
}
