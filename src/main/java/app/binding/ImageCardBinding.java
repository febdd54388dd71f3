/*
 * Stores six views of an image card. There is no factory, so a caller inflates the layout and
 * passes the views in.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a card with a title, two images, a description and a label.
 */
public final class ImageCardBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final ShapeableImageView imageOne;

  @NonNull
  public final ShapeableImageView imageTwo;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Eight views come in. imageLayout and cardLayout are accepted but not stored, so neither can be
   * reached through this binding.
   */
  public ImageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionText,
      @NonNull ShapeableImageView imageOne,
      @NonNull ShapeableImageView imageTwo,
      @NonNull RelativeLayout imageLayout,
      @NonNull MaterialTextView labelText,
      @NonNull ConstraintLayout cardLayout,
      @NonNull MaterialTextView titleText) {
    this.rootLayout = rootView;
    this.descriptionText = descriptionText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.labelText = labelText;
    this.titleText = titleText;
  }
}
