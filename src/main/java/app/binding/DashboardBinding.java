package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the dashboard: six cards, a header text, a progress bar and three texts.
 */
public final class DashboardBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialCardView cardFive;

  @NonNull
  public final MaterialCardView cardSix;

  @NonNull
  public final MaterialTextView textOne;

  @NonNull
  public final MaterialTextView textTwo;

  @NonNull
  public final MaterialTextView textThree;

  /**
   * Argument order follows the layout, not the field order. Many arguments share a type, so a
   * swapped card or text still compiles but binds the wrong view.
   */
  public DashboardBinding(@NonNull View rootView, @NonNull MaterialCardView topCard,
      @NonNull MaterialTextView topCardText, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
      @NonNull ShapeableImageView cardThreeIcon, @NonNull MaterialCardView cardFour,
      @NonNull MaterialTextView dashboardHeaderText,
      @NonNull ProgressBar fragmentRideprofileProgressBar, @NonNull MaterialCardView cardFive,
      @NonNull MaterialCardView cardSix, @NonNull MaterialTextView textOne,
      @NonNull MaterialTextView textTwo, @NonNull MaterialTextView textThree) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    // dashboardHeaderText and fragmentRideprofileProgressBar are stored under the neutral names
    // headerText and progressBar.
    this.headerText = dashboardHeaderText;
    this.progressBar = fragmentRideprofileProgressBar;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.topCard, R.id.topCardText, R.id.exportJournalLayout, R.id.exportTasksLayout,
        R.id.giveFeedbackLayout, R.id.cardThreeIcon, R.id.leaveReviewLayout, R.id.privacyPolicy,
        R.id.progressBar, R.id.remindersLayout, R.id.sharePositivityLayout, R.id.termsAndConditions,
        R.id.versionNumber, R.id.yourData};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new DashboardBinding(rootView, (MaterialCardView) views[0], (MaterialTextView) views[1],
        (MaterialCardView) views[2], (MaterialCardView) views[3], (MaterialCardView) views[4],
        (ShapeableImageView) views[5], (MaterialCardView) views[6], (MaterialTextView) views[7],
        (ProgressBar) views[8], (MaterialCardView) views[9], (MaterialCardView) views[10],
        (MaterialTextView) views[11], (MaterialTextView) views[12], (MaterialTextView) views[13]);
  }
}
