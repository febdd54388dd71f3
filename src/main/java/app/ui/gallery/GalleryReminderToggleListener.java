package app.ui.gallery;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.ui.gallery.GalleryFragment;

import app.prefs.util.m;
import d.c.b.b.h.a.qu;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switch listener that hands every new checked state to m.O, and calls qu.rescheduleAll only when the switch
 * turns on.
 */
public final class GalleryReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final GalleryFragment fragment;

    public GalleryReminderToggleListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Fragment fragment = this.fragment;
        int defaultValue = GalleryFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws if the fragment is detached, so neither call runs in that case.
        final FragmentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        m.O(requireActivity, isChecked);
        // Turning the switch off only reaches m.O; qu.rescheduleAll is skipped.
        if (isChecked) {
            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            qu.rescheduleAll(requireContext);
        }
    }
}
