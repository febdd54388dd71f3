package app.notifications.ui;

public final class SkipTutorialListener implements k.a.a.a.i_2.f_2 {

  public final PositivitySlideFragment owner;

  public SkipTutorialListener(PositivitySlideFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void a(k.a.a.a.i_2 prompt, int action) {
    // Only state 6 of the prompt continues the flow.
    if (action == 6) {
      try {
        // Errors are swallowed so the prompt callback never throws out of it.
        owner.skipTutorial();
      } catch (Exception e) {
      }
    }
  }
}
