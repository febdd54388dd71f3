/*
 * Moves the tutorial on to the theme tooltip once a tap-target prompt reaches the dismissed state,
 * by calling showThemeTooltip on the owning fragment.
 */
package app.notifications.ui;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public final class SkipTutorialListener implements MaterialTapTargetPrompt.PromptStateChangeListener {

  public final PositivitySlideFragment owner;

  public SkipTutorialListener(PositivitySlideFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int action) {
    // Only a dismissed prompt continues the flow.
    if (action == MaterialTapTargetPrompt.STATE_DISMISSED) {
      // A failure while showing the next tooltip is swallowed, so the tutorial simply stops at
      // this step.
      try {
        owner.showThemeTooltip();
      } catch (Exception e) {
      }
    }
  }
}
