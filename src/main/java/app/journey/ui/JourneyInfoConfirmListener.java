/*
 * Dialog button handler that saves the journal through the fragment's saveJournal. It ignores both
 * the dialog and which button was pressed, so it acts only as the button it is attached to.
 */
package app.journey.ui;

import android.content.DialogInterface;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class JourneyInfoConfirmListener implements DialogInterface.OnClickListener {
    public final JourneyInfoFragment fragment;

    public JourneyInfoConfirmListener(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        JourneyInfoFragment journeyInfoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(journeyInfoFragment, "this$0");
        journeyInfoFragment.saveJournal();
    }
}
