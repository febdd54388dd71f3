/*
 * Holds the root and three views of the affirmations selection layout. inflate builds the layout
 * without a parent and looks up each view by id before calling the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

public final class CardListBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final RecyclerView itemList;

  public CardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentSettingsConfirmationsTitle,
      @NonNull MaterialCardView fragmentSettingsConfirmationsCard,
      @NonNull RecyclerView itemList) {
    // The confirmations title and card are stored as infoText and infoCard.
    this.rootLayout = rootView;
    this.infoText = fragmentSettingsConfirmationsTitle;
    this.infoCard = fragmentSettingsConfirmationsCard;
    this.itemList = itemList;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add the root to its container.
    View root = inflater.inflate(R.layout.daily_positive_affirmations_selection_fragment, null, false);
    // The root is cast to ConstraintLayout, and the three lookups are passed in constructor order:
    // title, card, list.
    return new CardListBinding((ConstraintLayout) root, RequiredView.find(root, R.id.infoText), RequiredView.find(root, R.id.infoCard),
        RequiredView.find(root, R.id.itemList));
  }
}
