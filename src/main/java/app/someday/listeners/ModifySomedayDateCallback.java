package app.someday.listeners;

import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Callback for picking a date
 * Stores the picked date and opens a time picker dialog if requested
 */
public final class ModifySomedayDateCallback implements MaterialPickerOnPositiveButtonClickListener<Long> {

    public final ModifySomedayTaskFragment fragment;

    public final boolean closeOnSelect;

    public ModifySomedayDateCallback(ModifySomedayTaskFragment fragment, boolean isDelete) {
        this.fragment = fragment;
        // The isDelete argument is stored as closeOnSelect. When true, picking a date is followed
        // at once by the time picker.
        this.closeOnSelect = isDelete;
    }

    @Override
    public void onPositiveButtonClick(Long dateInMillis) {
        this.fragment.setDate(dateInMillis);
        if (this.closeOnSelect) {
            this.fragment.showTimePicker();
        }
    }
}
