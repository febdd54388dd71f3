/*
 * Takes the hour and minute from a MaterialTimePicker on click and passes them to the fragment's
 * updateTimeText.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

/**
 * Click listener that passes the picked time to the fragment
 */
public final class SomedayTaskInfoTimeClickListener implements View.OnClickListener {

    public final SomedayTaskInfoFragment fragment;

    public final com.google.android.material.timepicker.MaterialTimePicker picker;

    public SomedayTaskInfoTimeClickListener(SomedayTaskInfoFragment fragment, com.google.android.material.timepicker.MaterialTimePicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }


    @Override
    public void onClick(View v) {
        // Reading the picker here rather than in the constructor picks up the time the user last
        // chose.
        this.fragment.updateTimeText(this.picker.getHour(), this.picker.getMinute());
    }

}
