/*
 * Opens a Material time picker preset to the hour and minute in the fragment's calendar. The
 * picker uses 24-hour or 12-hour format according to the device setting. Confirmation goes to
 * TimePickerConfirmListener, which reads the picker's values back into the fragment.
 */
package app.journey.ui;

import android.text.format.DateFormat;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class JourneyTimePickerClickListener implements View.OnClickListener {
    public final JourneyInfoFragment fragment;

    public JourneyTimePickerClickListener(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        JourneyInfoFragment journeyInfoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(journeyInfoFragment, "this$0");
        // For example, a device set to 24-hour time gets CLOCK_24H and a picker showing 14:30. A
        // 12-hour device shows 2:30 PM for the same calendar.
        int timeFormat = DateFormat.is24HourFormat(journeyInfoFragment.requireContext())
                ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
        // preset the picker with the fragment's current hour and minute
        MaterialTimePicker materialTimePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(timeFormat)
                .setHour(journeyInfoFragment.getCalendar().get(Calendar.HOUR_OF_DAY))
                .setMinute(journeyInfoFragment.getCalendar().get(Calendar.MINUTE))
                .build();
        // The listener receives only the clicked view, so it is given the picker itself to read
        // the hour and minute from.
        materialTimePicker.addOnPositiveButtonClickListener(
                new TimePickerConfirmListener(journeyInfoFragment, materialTimePicker));
        // Uses the parent fragment manager, while the date picker is shown through the child
        // fragment manager.
        materialTimePicker.show(journeyInfoFragment.getParentFragmentManager(),
                MaterialTimePicker.class.getCanonicalName());
    }
}
