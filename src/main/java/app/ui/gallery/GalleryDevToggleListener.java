package app.ui.gallery;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.ui.gallery.GalleryFragment;

import app.prefs.util.m;

/**
 * Switch listener that passes its checked state to m.saveBooleanPreference together with the
 * "PREFERENCES_SHOW_DEVELOPMENT_CONTENT" key on every toggle, with no other check.
 */
public final class GalleryDevToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final GalleryFragment fragment;

    public GalleryDevToggleListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // requireActivity throws IllegalStateException if the fragment is detached, so a toggle
        // after that fails here before m.saveBooleanPreference runs.
        final FragmentActivity requireActivity = fragment.requireActivity();
        m.saveBooleanPreference(requireActivity, "PREFERENCES_SHOW_DEVELOPMENT_CONTENT", isChecked);
    }
}
