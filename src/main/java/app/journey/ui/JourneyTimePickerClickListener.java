package app.journey.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a time picker preset to the fragment calendar's hour and minute, in 12- or 24-hour form as
 * the device setting says.
 */
public final class JourneyTimePickerClickListener implements View.OnClickListener {
    public final JourneyInfoFragment fragment;

    public JourneyTimePickerClickListener(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        JourneyInfoFragment journeyInfoFragment = this.fragment;
        int initialValue = JourneyInfoFragment.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(journeyInfoFragment, "this$0");
        // TimeModel takes the clock format as an int: 1 for 24-hour, 0 for 12-hour.
        int is24HourFormat = DateFormat
                .is24HourFormat(journeyInfoFragment.requireContext()) ? 1 : 0;
        TimeModel timeModel = new TimeModel(0, 0, 10, is24HourFormat);
        timeModel.minute = 0;
        timeModel.period = 0;
        timeModel.hour = 0;
        // preset the picker with the fragment's current hour and minute
        int hour = journeyInfoFragment.calendar.get(11);
        // Hours 12 to 23 give period 1; for example, 15 gives period 1, with hour kept at 15.
        timeModel.period = hour >= 12 ? 1 : 0;
        timeModel.hour = hour;
        // % 60 keeps the minute within 0 to 59.
        timeModel.minute = journeyInfoFragment.calendar.get(12) % 60;
        MaterialTimePicker materialTimePicker = new MaterialTimePicker();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        bundle.putInt("TIME_PICKER_INPUT_MODE", 0);
        bundle.putInt("TIME_PICKER_TITLE_RES", 0);
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        materialTimePicker.setArguments(bundle);
        // The confirm listener holds this picker so it can read the chosen time back from it.
        materialTimePicker.A0
                .add(new TimePickerConfirmListener(journeyInfoFragment, materialTimePicker));
        materialTimePicker.show(journeyInfoFragment.G(), MaterialTimePicker.class.getCanonicalName());
    }
}
