package app.notifications.ui;

import androidx.core.content.ContextCompat;

import com.syvonix.dailypositivefocus.R;

import app.binding.ScrollButtonsBinding;

public final class ShareTooltipRunnable implements Runnable {

  public final PositivitySlideFragment owner;

  public ShareTooltipRunnable(PositivitySlideFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // requireActivity throws if the fragment is detached when this runs; the catch swallows it and
    // no tooltip shows.
    try {
      k.a.a.a.p.c_2 options = new k.a.a.a.i_2.e_2(owner.requireActivity());
      ScrollButtonsBinding binding = owner.binding;
      // The share button is the target; the flag records whether the binding had one.
      options.b = (options.c = binding.shareButton) != null;
      options.b(R.string.label_share_with_friends);
      options.h = ContextCompat.getColor(owner.requireActivity(), R.color.purple_500_first_time_info_bubble);
      options.i = -1;
      options.f = -1;
      options.g = -1;
      options.u = true;
      options.v = true;
      options.s = true;
      // The tutorial is finished from the prompt listener, not from this runnable.
      options.r = new FinishTutorialListener(owner);
      options.d(5000L);
    } catch (Exception e) {
      // The tooltip is optional; any failure is ignored.
    }
  }
}
