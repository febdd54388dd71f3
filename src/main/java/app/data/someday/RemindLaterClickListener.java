package app.data.someday;

import android.app.Activity;
import android.content.DialogInterface;

import app.prefs.util.m;

import java.util.Calendar;
import java.util.Locale;

/**
 * Used to save a timer used to show a dialog again
 */
public final class RemindLaterClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity used for calling the helper function
     */
    public final Activity activity;

    /**
     * @param context Activity used for calling helper function to change shared preference
     */
    public RemindLaterClickListener(final Activity context) {
        activity = context;
    }

    /**
     * Saves the current time as the review dialog timer.
     *
     * @param dialog dialog fragment
     * @param which  Button pressed
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Stores the current time in epoch milliseconds, not a time ahead. Locale.US does not
        // change this value, only calendar field handling.
        m.setReviewDialogTime(activity, Calendar.getInstance(Locale.US).getTimeInMillis());
    }
}
