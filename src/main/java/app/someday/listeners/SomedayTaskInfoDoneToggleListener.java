/*
 * Handles the done switch on the task info screen. Together with
 * SomedayTaskInfoReminderToggleListener, it keeps done and reminder apart: each one unchecks the
 * other's switch when it is checked.
 */
package app.someday.listeners;

import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import app.binding.AlarmFormBinding;
import app.data.repository.SomedayTaskData;

/**
 * Show edit mode after changing the done setting
 */
public final class SomedayTaskInfoDoneToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SomedayTaskInfoFragment fragment;

    /**
     * The task is fixed at construction, but its isDone is read on each change, so the value at
     * that moment decides the unchecked case.
     */
    public final SomedayTaskData task;

    public SomedayTaskInfoDoneToggleListener(SomedayTaskInfoFragment fragment, SomedayTaskData task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking always unchecks reminderSwitch and turns edit mode on. Unchecking turns it on
        // only for a done task (isDone == 1); otherwise nothing happens.
        boolean shouldShow = isChecked;
        if (isChecked) {
            AlarmFormBinding binding = this.fragment.binding;
            // setChecked fires a change only when reminderSwitch is currently on; any listener on
            // reminderSwitch then runs for that change.
            binding.reminderSwitch.setChecked(false);
        } else if (this.task.isDone == 1) {
            // Edit mode is shown with true on both paths that reach the call.
            shouldShow = true;
        } else {
            return;
        }

        this.fragment.showEditMode(shouldShow);
    }
}
