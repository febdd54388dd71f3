/*
 * Receives the confirmed date from the picker opened by ReminderDateClickListener and passes it
 * straight to the fragment.
 */
package app.someday.listeners;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskReminderFragment;

public final class ReminderDateSelectedListener implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long> {
    public final SomedayTaskReminderFragment fragment;

    public ReminderDateSelectedListener(SomedayTaskReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositiveButtonClick(Long dateInMillis) {
        // The value is the picker selection in milliseconds, the same unit as the calendar time
        // used to seed it.
        fragment.showTime(dateInMillis);
    }
}
