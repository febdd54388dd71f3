/*
 * Shows the time picker fragment's content layout while the switch is checked and hides it
 * otherwise.
 */
package app.ui.timepicker;

import android.view.View;
import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.ui.timepicker.DailyPositiveTimePickerFragment;

public final class TimePickerCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DailyPositiveTimePickerFragment fragment;

    public TimePickerCheckListener(final DailyPositiveTimePickerFragment dailyPositiveTimePickerFragment) {
        fragment = dailyPositiveTimePickerFragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // GONE frees the layout space. Nothing is saved here; only the view's visibility changes.
        fragment.getBinding().contentLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
