/*
 * When run, rebuilds the fragment's full item list and passes it to the adapter's updateDataSet.
 * RemoveAffirmationListener posts it to the list view, so the rebuild runs after the removal in
 * progress.
 */
package daily.positive.affirmations.list;

import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsFragment;

public final class RefreshAffirmationsRunnable implements Runnable {
    public final DailyPositiveAffirmationsFragment fragment;

    public RefreshAffirmationsRunnable(DailyPositiveAffirmationsFragment dailyPositiveAffirmationsFragment) {
        this.fragment = dailyPositiveAffirmationsFragment;
    }

    @Override
    public final void run() {
        DailyPositiveAffirmationsFragment fragment = this.fragment;
        // Any exception from building or updating the items is discarded without logging.
        try {
            fragment.getAdapter().updateDataSet(fragment.buildItems());
        } catch (Exception ignored) {
        }
    }
}
