/*
 * On click, calls showEditMode(false) unless the view model reports a delete in progress, and then
 * always opens the fragment's date picker.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import ads.ImageViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener to show the date picker.
 */
public final class SomedayTaskInfoReminderClickListener implements View.OnClickListener {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoReminderClickListener(SomedayTaskInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImageViewModel model = this.fragment.viewModel;
        // areEqual handles null, so a null getDeleting result is treated as not false and
        // showEditMode is skipped.
        if (Intrinsics.areEqual(model.getDeleting(), false)) {
            this.fragment.showEditMode(false);
        }
        this.fragment.showDatePicker(false);
    }

}
