/*
 * Opens a Material date picker preselected to the time in the fragment's calendar. Confirmation
 * goes to JourneyDatePickedListener, which passes the chosen date to setDate.
 */
package app.journey.ui;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class JourneyDatePickerClickListener implements View.OnClickListener {
    public final JourneyInfoFragment fragment;

    public JourneyDatePickerClickListener(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        JourneyInfoFragment journeyInfoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(journeyInfoFragment, "this$0");
        long timeInMillis = journeyInfoFragment.getCalendar().getTimeInMillis();
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker().setSelection(timeInMillis).build();
        picker.addOnPositiveButtonClickListener(new JourneyDatePickedListener(journeyInfoFragment));
        // Shown through the child fragment manager, with the picker's canonical class name as its
        // tag.
        picker.show(journeyInfoFragment.getChildFragmentManager(), MaterialDatePicker.class.getCanonicalName());
    }
}
