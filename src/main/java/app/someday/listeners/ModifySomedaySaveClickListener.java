/*
 * Connects a dialog button to the fragment's saveTask; the dialog and button this listener is
 * registered on decide when saving runs.
 */
package app.someday.listeners;

import android.content.DialogInterface;

import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment;

/**
 * Dialog click listener to save the task
 */
public final class ModifySomedaySaveClickListener implements DialogInterface.OnClickListener {

    public final ModifySomedayTaskFragment fragment;

    /**
     * Keeps the fragment for as long as the dialog holds this listener; saveTask works on whatever
     * state the fragment has at the click.
     */
    public ModifySomedaySaveClickListener(ModifySomedayTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int input) {
        // Confirming the dialog saves the task; the button argument is ignored.
        this.fragment.saveTask();
    }

}
