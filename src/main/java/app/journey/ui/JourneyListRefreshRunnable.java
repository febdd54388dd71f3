/*
 * Posted to the journey list's recycler view after a removal. It makes the fragment's adapter
 * rebind every row on a later pass of the message queue, after the removal callback has returned.
 */
package app.journey.ui;

import com.syvonix.dailypositivefocus.ui.journey.JourneyListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class JourneyListRefreshRunnable implements Runnable {
    public final JourneyListFragment fragment;

    public JourneyListRefreshRunnable(JourneyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        JourneyListFragment journeyListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(journeyListFragment, "this$0");
        // redraws the whole list; failures are ignored
        try {
            journeyListFragment.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
