/*
 * Stores the scroll root, three buttons and text of a slide. The views come from the caller, as
 * there is no factory.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of a scrolling slide that has like, share and write buttons and a text.
 */
public final class ScrollButtonsBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final MaterialTextView textSlideshow;

  @NonNull
  public final ImageButton writeButton;

  /**
   * sliderBackgroundLayout is accepted but not kept, so the background layout is not reachable
   * through this binding.
   */
  public ScrollButtonsBinding(@NonNull ScrollView rootView, @NonNull ImageButton likeButton,
      @NonNull ImageButton shareButton, @NonNull ConstraintLayout sliderBackgroundLayout,
      @NonNull MaterialTextView textSlideshow, @NonNull ImageButton writeButton) {
    this.root = rootView;
    this.likeButton = likeButton;
    this.shareButton = shareButton;
    this.textSlideshow = textSlideshow;
    this.writeButton = writeButton;
  }
}
