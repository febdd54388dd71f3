/*
 * Holds the root, title and list of the item selection layout. inflate builds the layout and looks
 * up four child views, of which two are kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

public final class RecyclerPanelBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The card and bottomLayout are looked up but not stored.
   */
  public RecyclerPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView fragmentRecurringOptionsTitleText,
      @NonNull MaterialCardView fragmentRecurringOptionsMenuCard,
      @NonNull RecyclerView fragmentRecurringOptionsMenuList,
      @NonNull LinearLayout bottomLayout) {
    this.rootLayout = rootView;
    this.titleText = fragmentRecurringOptionsTitleText;
    this.itemList = fragmentRecurringOptionsMenuList;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the root to its
    // container.
    View root = inflater.inflate(R.layout.daily_positive_select_items_fragment, null, false);
    // Lookups are positional (titleText, card, itemList, bottomLayout), and the root must be a
    // RelativeLayout.
    return new RecyclerPanelBinding((RelativeLayout) root, RequiredView.find(root, R.id.titleText), RequiredView.find(root, R.id.card),
        RequiredView.find(root, R.id.itemList), RequiredView.find(root, R.id.bottomLayout));
  }
}
