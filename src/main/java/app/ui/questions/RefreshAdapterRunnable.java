/*
 * Runnable that calls notifyDataSetChanged on a DailyPositiveQuestionsFragment's adapter; it can
 * be posted to a view so it runs later on that view's thread.
 */
package app.ui.questions;

import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveQuestionsFragment;

public final class RefreshAdapterRunnable implements Runnable {

    public final DailyPositiveQuestionsFragment fragment;

    public RefreshAdapterRunnable(DailyPositiveQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DailyPositiveQuestionsFragment fragment = this.fragment;
        // An Exception from getAdapter or from the notify call is discarded, so it does not reach
        // the thread that runs this.
        try {
            fragment.getAdapter().notifyDataSetChanged();
        } catch (Exception exception) {
            // ignoring exception
        }
    }

}
