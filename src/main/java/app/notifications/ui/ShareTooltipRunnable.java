/*
 * Shows a first-run tap-target prompt that points at the share button of a
 * PositivitySlideFragment, drawn in white on the purple info-bubble colour. Its dismissal goes to
 * FinishTutorialListener, which ends the tutorial. As a Runnable, it can be posted to run later
 * rather than called at once.
 */
package app.notifications.ui;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.syvonix.dailypositivefocus.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import app.binding.ScrollButtonsBinding;

public final class ShareTooltipRunnable implements Runnable {

  public final PositivitySlideFragment owner;

  public ShareTooltipRunnable(PositivitySlideFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      MaterialTapTargetPrompt.Builder options = new MaterialTapTargetPrompt.Builder(owner.requireActivity());
      ScrollButtonsBinding binding = owner.binding;
      // The share button is the target.
      options.setTarget(binding.shareButton);
      options.setPrimaryText(R.string.label_share_with_friends);
      // Both the colour lookup and the builder need requireActivity, which throws if the fragment
      // is detached; the catch below absorbs that.
      options.setBackgroundColour(ContextCompat.getColor(owner.requireActivity(), R.color.purple_500_first_time_info_bubble));
      options.setFocalColour(Color.WHITE);
      options.setPrimaryTextColour(Color.WHITE);
      options.setSecondaryTextColour(Color.WHITE);
      options.setAutoDismiss(true);
      options.setAutoFinish(true);
      options.setCaptureTouchEventOnFocal(true);
      options.setPromptStateChangeListener(new FinishTutorialListener(owner));
      // showFor(5000L) displays the prompt and closes it after 5000 ms, five seconds, if the user
      // has not closed it first.
      options.showFor(5000L);
    } catch (Exception e) {
      // The tooltip is optional; any failure is ignored.
    }
  }
}
