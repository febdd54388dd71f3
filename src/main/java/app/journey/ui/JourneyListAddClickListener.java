/*
 * Handles the add button of the journey list. When the host is a RewardedAdActivity and qu.T
 * returns true for the context, it shows that activity's watch-ad dialog with 8 and the fragment
 * and adds nothing. In every other case it adds an item at once through addJourneyItem.
 */
package app.journey.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import advertiser.RewardedAdActivity;

import com.syvonix.dailypositivefocus.ui.journey.JourneyListFragment;

import d.c.b.b.h.a.qu;

import kotlin.jvm.internal.Intrinsics;

public final class JourneyListAddClickListener implements View.OnClickListener {
    public final JourneyListFragment fragment;

    public JourneyListAddClickListener(JourneyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        JourneyListFragment journeyListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(journeyListFragment, "this$0");
        FragmentActivity requireActivity = journeyListFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // A host that is not a RewardedAdActivity never reaches qu.T and always falls through to
        // addJourneyItem.
        if (requireActivity instanceof RewardedAdActivity) {
            Context requireContext = journeyListFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // A false result here also falls through, so the item is added without the dialog.
            if (qu.T(requireContext)) {
                ((RewardedAdActivity) requireActivity).showWatchAdDialog(8, journeyListFragment);
                return;
            }
        }
        journeyListFragment.addJourneyItem();
    }
}
