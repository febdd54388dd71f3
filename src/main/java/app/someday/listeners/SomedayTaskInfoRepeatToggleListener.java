package app.someday.listeners;

import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import app.binding.AlarmFormBinding;
import app.data.repository.SomedayTaskData;

/**
 * Show edit mode after changing the repeating setting
 */
public final class SomedayTaskInfoRepeatToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SomedayTaskInfoFragment fragment;

    public final SomedayTaskData picker;

    public SomedayTaskInfoRepeatToggleListener(SomedayTaskInfoFragment fragment, SomedayTaskData picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking always unchecks repeatSwitch and turns edit mode on. Unchecking turns it on
        // only for a done task (isDone == 1); otherwise nothing happens.
        boolean shouldShow = isChecked;
        if (isChecked) {
            AlarmFormBinding binding = this.fragment.binding;
            binding.reminderSwitch.setChecked(false);
        } else if (this.picker.isDone == 1) {
            // Edit mode is shown with true on both paths that reach the call.
            shouldShow = true;
        } else {
            return;
        }

        this.fragment.showEditMode(shouldShow);
    }
}
