/*
 * On click, calls showEditMode(false) unless the view model reports a delete in progress, and then
 * always opens the fragment's time picker.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import ads.ImageViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that opens the time picker
 */
public final class SomedayTaskInfoEditClickListener implements View.OnClickListener {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoEditClickListener(SomedayTaskInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImageViewModel model = this.fragment.viewModel;
        // Intrinsics.areEqual compares with equals and handles null, so a null getDeleting result
        // counts as not false and skips showEditMode.
        if (Intrinsics.areEqual(model.getDeleting(), false)) {
            this.fragment.showEditMode(false);
        }
        this.fragment.showTimePicker();
    }

}
