/*
 * Holds typed references to the views of an already inflated dashboard layout. bind looks up each
 * view by id in rootView and passes them to the constructor in a fixed order; it does not inflate
 * anything.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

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
   * Fifteen views come in and twelve are kept; topCard, topCardText and cardThreeIcon are dropped.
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
    // Arguments are positional, so the ids map as follows: exportJournalLayout, exportTasksLayout,
    // giveFeedbackLayout and leaveReviewLayout go to cardOne through cardFour; privacyPolicy goes
    // to headerText; remindersLayout goes to cardFive; sharePositivityLayout goes to cardSix;
    // termsAndConditions, versionNumber and yourData go to textOne through textThree. Reordering
    // any lookup assigns views to the wrong fields.
    return new DashboardBinding(rootView, RequiredView.find(rootView, R.id.topCard), RequiredView.find(rootView, R.id.topCardText),
        RequiredView.find(rootView, R.id.exportJournalLayout), RequiredView.find(rootView, R.id.exportTasksLayout), RequiredView.find(rootView, R.id.giveFeedbackLayout),
        RequiredView.find(rootView, R.id.cardThreeIcon), RequiredView.find(rootView, R.id.leaveReviewLayout), RequiredView.find(rootView, R.id.privacyPolicy),
        RequiredView.find(rootView, R.id.progressBar), RequiredView.find(rootView, R.id.remindersLayout), RequiredView.find(rootView, R.id.sharePositivityLayout),
        RequiredView.find(rootView, R.id.termsAndConditions), RequiredView.find(rootView, R.id.versionNumber), RequiredView.find(rootView, R.id.yourData));
  }
}
