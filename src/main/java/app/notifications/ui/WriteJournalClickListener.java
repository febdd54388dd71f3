/*
 * Handles the write-journal tap on a slide. A RewardedAdActivity host may first show its watch-ad
 * dialog; in every other case the fragment's openJourneyInfo runs at once.
 */
package app.notifications.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import advertiser.RewardedAdActivity;

import d.c.b.b.h.a.qu;

public final class WriteJournalClickListener implements View.OnClickListener {

  public final PositivitySlideFragment owner;

  public WriteJournalClickListener(PositivitySlideFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // requireActivity throws IllegalStateException if the fragment is detached when the click
    // arrives.
    FragmentActivity activity = owner.requireActivity();
    if (activity instanceof RewardedAdActivity) {
      Context context = owner.requireContext();
      // Shows an ad only when the host supports rewarded ads and this check passes; otherwise the
      // plain click runs.
      if (qu.T(context)) {
        ((RewardedAdActivity) activity).showWatchAdDialog(8, owner);
        // Returning here keeps openJourneyInfo from running as well.
        return;
      }
    }
    owner.openJourneyInfo();
  }
}
