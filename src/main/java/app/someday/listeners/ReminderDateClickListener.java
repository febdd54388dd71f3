/*
 * Opens a date picker preselected with the schedule view model's calendar time. When the user
 * confirms, ReminderDateSelectedListener hands the chosen date to the fragment's showTime.
 */
package app.someday.listeners;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskReminderFragment;

import ads.ScheduleViewModel;

public final class ReminderDateClickListener implements View.OnClickListener {
    public final SomedayTaskReminderFragment fragment;

    public ReminderDateClickListener(SomedayTaskReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ScheduleViewModel viewModel = fragment.viewModel;
        long now = viewModel.calendar.getTimeInMillis();
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker().setSelection(now).build();
        picker.addOnPositiveButtonClickListener(new ReminderDateSelectedListener(fragment));
        // The picker is shown through the child fragment manager, so it is tied to the fragment's
        // lifecycle. The picker's class name serves as the fragment tag.
        picker.show(fragment.getChildFragmentManager(), MaterialDatePicker.class.getCanonicalName());
    }
}
