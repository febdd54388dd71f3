/*
 * Forwards any click on the view it is attached to straight to the fragment's showTimePicker,
 * ignoring which view was clicked.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment;

/**
 * Click listener to show time picker
 */
public final class ModifySomedayClickListener implements View.OnClickListener {

    public final ModifySomedayTaskFragment fragment;

    public ModifySomedayClickListener(ModifySomedayTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showTimePicker();
    }
}
