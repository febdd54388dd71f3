/*
 * Drives the task info screen from the reminder switch. The date layout follows the switch both
 * ways. A check unchecks doneSwitch, hides the keyboard, asks for the picker, then leaves edit
 * mode. An uncheck leaves edit mode only when the view model's deleting flag is exactly false.
 */
package app.someday.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import app.binding.AlarmFormBinding;
import app.data.someday.ThemeTextKt;
import ads.ImageViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the content layout and opens the date picker if the switch is checked
 */
public final class SomedayTaskInfoReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoReminderToggleListener(SomedayTaskInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The binding and view model are both read on each change, so the fragment's current ones
        // are used.
        AlarmFormBinding binding = this.fragment.binding;
        binding.dateLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        if (isChecked) {
            // Checking this switch always unchecks doneSwitch before the date picker opens.
            this.fragment.binding.doneSwitch.setChecked(false);
            ThemeTextKt.hideKeyboard(this.fragment);
            this.fragment.showDatePicker(true);
            // On the checked path, edit mode is turned off whatever getDeleting() returns.
            this.fragment.showEditMode(false);
        } else {
            ImageViewModel model = this.fragment.viewModel;
            // When unchecked, edit mode goes off only for an exact false; a null result leaves it.
            if (Intrinsics.areEqual(model.getDeleting(), false)) {
                this.fragment.showEditMode(false);
            }
        }
    }

}
