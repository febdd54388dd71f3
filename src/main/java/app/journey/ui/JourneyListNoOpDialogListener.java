/*
 * Shared handler for a journey-list dialog button. It only copies
 * JourneyListFragment.INITIAL_VALUE into a local, so a click changes no state.
 */
package app.journey.ui;

import android.content.DialogInterface;

import com.syvonix.dailypositivefocus.ui.journey.JourneyListFragment;

public final class JourneyListNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final JourneyListNoOpDialogListener INSTANCE = new JourneyListNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int initialValue = JourneyListFragment.INITIAL_VALUE;
    }
}
