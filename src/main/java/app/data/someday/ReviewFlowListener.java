package app.data.someday;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import d.c.b.b.h.a.qu;
import d.c.b.d.a.g.n;
import d.c.b.d.a.g.r;

import java.util.concurrent.Executor;

/**
 * Listens to the event when a rating dialog is completed on launching.
 */
public final class ReviewFlowListener implements d.c.b.d.a.g.a {
    /**
     * Review manager used to launch the in app rating dialog.
     */
    public final d.c.b.d.a.e.d_2 manager;

    /**
     * Activity used to launch review dialog.
     */
    public final Activity activity;

    /**
     * @param reviewService ReviewManager used to redirect to the review flow
     * @param context       Context needed to launch app redirect from the app
     */
    public ReviewFlowListener(final d.c.b.d.a.e.d_2 reviewService,
                              final Activity context) {
        manager = reviewService;
        activity = context;
    }

    /**
     * On success launches the review flow and registers a {@link ReviewCompleteListener};
     * otherwise logs the error and hands the activity to {@code qu.F0}.
     *
     * @param task The Task to launch the rate app dialog.
     */
    @Override
    public void a(final r task) {
        // task.f() chooses between launching the flow and the fallback; task.e() is read only on
        // the success branch.
        if (task.f()) {
            final n completionSource = new n();
            final d.c.b.d.a.e.a reviewInfo = (d.c.b.d.a.e.a) task.e();
            final Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // The result receiver is built around completionSource, whose task reviewTask is the
            // one the completion listener is attached to.
            intent.putExtra("result_receiver",
                    new d.c.b.d.a.e.c_2(manager.b, completionSource));
            activity.startActivity(intent);
            final r reviewTask = completionSource.a;
            final ReviewCompleteListener completeListener = new ReviewCompleteListener(activity);
            final Executor executor = d.c.b.d.a.g.e_2.a;
            // The listener is registered on executor e_2.a before c() is called on the task.
            reviewTask.b.a(new d.c.b.d.a.g.g_2<>(executor, completeListener));
            reviewTask.c();
        } else {
            // On failure the task's d() is logged and qu.F0 gets the activity; no timer is stored
            // on this branch.
            j.a.a.b(task.d());
            qu.F0(activity);
        }
    }
}
