/*
 * Receives the date confirmed in a MaterialDatePicker as epoch milliseconds. It stores the date on
 * the fragment with setDate, then switches the fragment into edit mode.
 */
package app.journey.ui;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class JourneyDatePickedListener implements MaterialPickerOnPositiveButtonClickListener {
    public final JourneyInfoFragment fragment;

    public JourneyDatePickedListener(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        JourneyInfoFragment journeyInfoFragment = this.fragment;
        // The picker built by JourneyDatePickerClickListener is typed Long, so this cast holds; a
        // null selection fails the check two lines below.
        Long l = (Long) obj;
        Intrinsics.checkNotNullParameter(journeyInfoFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(l, "dateInMillis");
        journeyInfoFragment.setDate(l);
        journeyInfoFragment.enterEditMode(true);
    }
}
