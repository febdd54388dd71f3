/*
 * Saves the task through the fragment when a dialog button wired to this listener is pressed.
 */
package app.someday.listeners;

import android.content.DialogInterface;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

/**
 * Dialog click listener to save the task
 */
public final class SomedayTaskInfoDialogClickListener implements DialogInterface.OnClickListener {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoDialogClickListener(SomedayTaskInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is not checked, so any button using this listener triggers saveTask.
        this.fragment.saveTask();
    }

}
