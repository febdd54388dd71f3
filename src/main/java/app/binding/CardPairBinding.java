/*
 * Keeps the root row and the first of two cards.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class CardPairBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialCardView firstCard;

  /**
   * The second card parameter is accepted but not stored, so only firstCard is reachable.
   */
  public CardPairBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView fragmentHomeRowOneCard,
      @NonNull MaterialCardView fragmentHomeRowTwoCard) {
    this.rootLayout = rootView;
    this.firstCard = fragmentHomeRowOneCard;
  }
}
