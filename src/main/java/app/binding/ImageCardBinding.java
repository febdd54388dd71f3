package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a card with a title, two images, a label and a footer text.
 */
public final class ImageCardBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ShapeableImageView imageOne;

  @NonNull
  public final ShapeableImageView imageTwo;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final MaterialTextView footerText;

  public ImageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentCardRiderlogCardTitle,
      @NonNull ShapeableImageView fragmentCardRiderlogCardImage,
      @NonNull ShapeableImageView fragmentCardRiderlogCardOverridder,
      @NonNull RelativeLayout fragmentCardRiderlogCardReviewLayout,
      @NonNull MaterialTextView fragmentCardRiderlogCardExtText,
      @NonNull ConstraintLayout fragmentCardRiderlogCardFooterLayout,
      @NonNull MaterialTextView fragmentCardRiderlogCardFooter) {
    this.rootLayout = rootView;
    // Layout-based names map to neutral fields: the card image is imageOne, the overridder image
    // is imageTwo, the ext text is labelText and the footer is footerText.
    this.titleText = fragmentCardRiderlogCardTitle;
    this.imageOne = fragmentCardRiderlogCardImage;
    this.imageTwo = fragmentCardRiderlogCardOverridder;
    this.labelText = fragmentCardRiderlogCardExtText;
    this.footerText = fragmentCardRiderlogCardFooter;
  }
}
