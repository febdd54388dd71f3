/*
 * Forwards a date-field click to the fragment's showDatePicker. The fragment is fixed at
 * construction, so one listener serves one fragment instance.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment;

/**
 * Click listener to show the date picker.
 */
public final class ModifySomedayDateClickListener implements View.OnClickListener {

    public final ModifySomedayTaskFragment fragment;

    public ModifySomedayDateClickListener(ModifySomedayTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the date picker with false, unlike the repeat toggle, which passes true.
        this.fragment.showDatePicker(false);
    }
}
