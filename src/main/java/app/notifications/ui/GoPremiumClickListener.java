/*
 * Starts the premium screen from the ad fragment on click, building the intent with
 * GoPremiumActivity.createIntent and the fragment's context.
 */
package app.notifications.ui;

import android.content.Context;
import android.view.View;

import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

public final class GoPremiumClickListener implements View.OnClickListener {

  public final NotificationAdFragment fragment;

  public GoPremiumClickListener(NotificationAdFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // requireContext throws IllegalStateException if the fragment is no longer attached when the
    // click arrives.
    Context context = fragment.requireContext();
    fragment.startActivity(GoPremiumActivity.createIntent(context));
  }
}
