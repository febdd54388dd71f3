/*
 * Copies the hour and minute confirmed in a MaterialTimePicker into the fragment through setTime.
 */
package app.journey.ui;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TimePickerConfirmListener implements View.OnClickListener {

    public final JourneyInfoFragment fragment;

    public final MaterialTimePicker picker;

    public TimePickerConfirmListener(JourneyInfoFragment fragment, MaterialTimePicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        JourneyInfoFragment journeyInfoFragment = this.fragment;
        MaterialTimePicker materialTimePicker = this.picker;
        Intrinsics.checkNotNullParameter(journeyInfoFragment, "this$0");
        Intrinsics.checkNotNullParameter(materialTimePicker, "$this_apply");
        // getHour gives the hour of day from 0 to 23 in either display format. For example, 3:15
        // PM picked on a 12-hour clock arrives as setTime(15, 15).
        journeyInfoFragment
                .setTime(materialTimePicker.getHour(), materialTimePicker.getMinute());
    }
}
