/*
 * Holds typed references to the recurring help layout's title, subtitle and options list. bind
 * looks up six child views by id in an already inflated root and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

public final class RecurringOptionsBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final RecyclerView optionsList;

  /**
   * Seven views arrive and four are kept; infoCard, the menu card and bottomLayout are dropped.
   */
  public RecurringOptionsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout infoCard,
      @NonNull MaterialTextView fragmentRecurringHelpTitleText,
      @NonNull MaterialTextView fragmentRecurringHelpSubtitleText,
      @NonNull MaterialCardView fragmentRecurringHelpMenuCard,
      @NonNull RecyclerView fragmentRecurringHelpMenuList,
      @NonNull LinearLayout bottomLayout) {
    this.rootLayout = rootView;
    this.titleText = fragmentRecurringHelpTitleText;
    this.subtitleText = fragmentRecurringHelpSubtitleText;
    this.optionsList = fragmentRecurringHelpMenuList;
  }

  @NonNull
  public static RecurringOptionsBinding bind(@NonNull View root) {
    // Mapping is positional: infoLayout goes to infoCard, card goes to the menu card parameter,
    // and optionsList goes to optionsList. The root must be a RelativeLayout for the cast.
    return new RecurringOptionsBinding((RelativeLayout) root, RequiredView.find(root, R.id.infoLayout), RequiredView.find(root, R.id.titleText),
        RequiredView.find(root, R.id.subtitleText), RequiredView.find(root, R.id.card), RequiredView.find(root, R.id.optionsList), RequiredView.find(root, R.id.bottomLayout));
  }
}
