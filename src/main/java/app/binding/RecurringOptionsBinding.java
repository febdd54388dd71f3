package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a help panel: a title, a subtitle and an options list in a card.
 */
public final class RecurringOptionsBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final RecyclerView optionsList;

  public RecurringOptionsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout infoCard,
      @NonNull MaterialTextView fragmentRecurringHelpTitleText,
      @NonNull MaterialTextView fragmentRecurringHelpSubtitleText,
      @NonNull MaterialCardView fragmentRecurringHelpMenuCard,
      @NonNull RecyclerView fragmentRecurringHelpMenuList,
      @NonNull LinearLayout fragRiderlogActivityControlLayoutBottomReferBefore) {
    // The help title, subtitle and menu list are stored as titleText, subtitleText and
    // optionsList. The other views are not exposed.
    this.rootLayout = rootView;
    this.titleText = fragmentRecurringHelpTitleText;
    this.subtitleText = fragmentRecurringHelpSubtitleText;
    this.optionsList = fragmentRecurringHelpMenuList;
  }
}
