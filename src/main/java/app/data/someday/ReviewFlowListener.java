package app.data.someday;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import d.c.b.b.h.a.qu;

import timber.log.Timber;

/**
 * Listens to the event when a rating dialog is completed on launching.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    /**
     * Review manager used to launch the in app rating dialog.
     */
    public final ReviewManager manager;

    /**
     * Activity used to launch review dialog.
     */
    public final Activity activity;

    /**
     * @param reviewService ReviewManager used to redirect to the review flow
     * @param context       Context needed to launch app redirect from the app
     */
    public ReviewFlowListener(final ReviewManager reviewService,
                              final Activity context) {
        manager = reviewService;
        activity = context;
    }

    /**
     * On success launches the review flow and registers a {@link ReviewCompleteListener};
     * otherwise logs the error and hands the activity to {@code qu.showRateDialog}.
     *
     * @param task The Task to launch the rate app dialog.
     */
    @Override
    public void onComplete(final Task<ReviewInfo> task) {
        // isSuccessful() chooses between launching the flow and the fallback; getResult() is read
        // only on the success branch.
        if (task.isSuccessful()) {
            manager.launchReviewFlow(activity, task.getResult())
                    .addOnCompleteListener(new ReviewCompleteListener(activity));
        } else {
            // On failure the task's exception is logged and qu.showRateDialog gets the activity; no timer is
            // stored on this branch.
            Timber.e(task.getException());
            qu.showRateDialog(activity);
        }
    }
}
