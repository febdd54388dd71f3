package app.someday.listeners;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Callback for picking a date
 * Stores the picked date and opens a time picker dialog if requested
 */
public final class SomedayTaskInfoDateCallback implements MaterialPickerOnPositiveButtonClickListener<Long> {

    public final SomedayTaskInfoFragment fragment;

    public final boolean closeOnSelect;

    public SomedayTaskInfoDateCallback(SomedayTaskInfoFragment fragment, boolean isDelete) {
        this.fragment = fragment;
        // The isDelete argument is stored as closeOnSelect. When true, picking a date is followed
        // at once by the time picker.
        this.closeOnSelect = isDelete;
    }

    @Override
    public void onPositiveButtonClick(Long dateInMillis) {
        this.fragment.setDateFromMillis(dateInMillis);
        if (this.closeOnSelect) {
            this.fragment.showTimePicker();
        }
    }
}
