package app.data.someday;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.prefs.util.m;

import java.util.Calendar;
import java.util.Locale;

/**
 * Redirects the user to the store page to rate the application
 */
public final class RateAppClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity used for calling the helper function
     */
    public final Activity activity;

    /**
     * @param context Activity used for calling helper function to change shared preference
     */
    public RateAppClickListener(final Activity context) {
        activity = context;
    }

    /**
     * Redirects the user to the Google Play Store to rate the application and set a timer for the dialog not
     * to show again for some months.
     *
     * @param dialog dialog fragment
     * @param which  Button pressed
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String appClicked = activity.getPackageName();

        try {
            // If opening the market link fails, for example because no app handles it, the web
            // page is opened instead. A failure there is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appClicked)));
        } catch (final Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appClicked)));
        }

        // The timer is stored only after one of the two pages opened. Adding months clamps the
        // day, so 30 November plus three months gives the end of February.
        final Calendar oneMonth = Calendar.getInstance(Locale.US);
        oneMonth.add(Calendar.MONTH, 3);
        m.setReviewDialogTime(activity, oneMonth.getTimeInMillis());
    }
}
