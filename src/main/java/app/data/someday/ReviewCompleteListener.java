package app.data.someday;

import android.app.Activity;

import app.prefs.util.m;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

/**
 * When the in app review flow completes, a timer three months ahead is saved.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    /**
     * Activity used to set save rate app timer.
     */
    public final Activity activity;

    /**
     * @param context Activity used to set timer for in app rating dialog
     */
    public ReviewCompleteListener(final Activity context) {
        activity = context;
    }

    /**
     * Sets a timer in the application preferences three months from now.
     *
     * @param task the completed task, not used.
     */
    @Override
    public void onComplete(final Task<Void> task) {
        // The task result is never checked, so the timer is always stored. Days clamp, so 31 May
        // stores 31 August, while 31 March gives 30 June.
        Timber.d("showRateApp addOnCompleteListener");
        final Calendar timer = Calendar.getInstance(Locale.US);
        timer.add(Calendar.MONTH, 3);
        m.setReviewDialogTime(activity, timer.getTimeInMillis());
    }
}
