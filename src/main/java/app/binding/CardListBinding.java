package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a titled card above a list.
 */
public final class CardListBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final RecyclerView itemList;

  public CardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentSettingsConfirmationsTitle,
      @NonNull MaterialCardView fragmentSettingsConfirmationsCard,
      @NonNull RecyclerView riderlogMessageList) {
    // riderlogMessageList is stored as itemList, and the confirmations title and card are stored
    // as titleText and card.
    this.rootLayout = rootView;
    this.titleText = fragmentSettingsConfirmationsTitle;
    this.card = fragmentSettingsConfirmationsCard;
    this.itemList = riderlogMessageList;
  }
}
