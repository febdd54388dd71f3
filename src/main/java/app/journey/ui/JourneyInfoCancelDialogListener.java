/*
 * Shared handler for a journey-info dialog button. It only copies
 * JourneyInfoFragment.INITIAL_VALUE into a local, so a click changes no state.
 */
package app.journey.ui;

import android.content.DialogInterface;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

public final class JourneyInfoCancelDialogListener implements DialogInterface.OnClickListener {
    public static final JourneyInfoCancelDialogListener INSTANCE =
            new JourneyInfoCancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int initialValue = JourneyInfoFragment.INITIAL_VALUE;
    }
}
