package app.data.someday;

import android.app.Activity;
import android.content.DialogInterface;

import app.prefs.util.m;

/**
 * Listener that marks the review dialog as shown.
 */
public final class ReviewShownClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity used for calling the helper function
     */
    public final Activity activity;

    /**
     * @param context Activity used for calling helper function to save the preference
     */
    public ReviewShownClickListener(final Activity context) {
        activity = context;
    }

    /**
     * Saves in the shared preferences that the review dialog was shown.
     *
     * @param dialog dialog this triggered the listener
     * @param which  Button clicked
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Stores true whichever button was pressed; this listener never resets the flag to false.
        m.saveBooleanPreference(activity, "PREFERENCES_IS_REVIEW_DIALOG_SHOWN", true);
    }
}
