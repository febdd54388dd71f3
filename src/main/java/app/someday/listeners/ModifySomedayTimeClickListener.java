/*
 * Reads the hour and minute from a MaterialTimePicker when a click arrives and hands both to the
 * fragment's setTime.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment;

/**
 * Click listener that passes the picked time to the fragment
 */
public final class ModifySomedayTimeClickListener implements View.OnClickListener {

    public final ModifySomedayTaskFragment fragment;

    public final com.google.android.material.timepicker.MaterialTimePicker picker;

    public ModifySomedayTimeClickListener(ModifySomedayTaskFragment fragment, com.google.android.material.timepicker.MaterialTimePicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The values are read at click time, not when the listener is built, so they match
        // whatever the user last set on the picker.
        this.fragment.setTime(this.picker.getHour(), this.picker.getMinute());
    }

}
