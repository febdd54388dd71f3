package app.binding;

import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of a scrolling screen that has back, next and share buttons and a title.
 */
public final class ScrollButtonsBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ImageButton shareButton;

  public ScrollButtonsBinding(@NonNull ScrollView rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton nextButton, @NonNull ConstraintLayout buttonContainer,
      @NonNull MaterialTextView titleText, @NonNull ImageButton shareButton) {
    // The root ScrollView is itself exposed as scrollView, so callers scroll the root directly.
    this.scrollView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.titleText = titleText;
    this.shareButton = shareButton;
  }
}
