package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a list screen with an add button and an empty-state text.
 */
public final class FabListBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final MaterialTextView emptyText;

  public FabListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fragmentFragriderlogsFab,
      @NonNull RecyclerView riderlogMessageList,
      @NonNull MaterialTextView fragmentFragriderlogsNoRiderlogs) {
    this.rootLayout = rootView;
    // Layout-based argument names map to neutral fields: the fab is addButton, the list is
    // itemList and the no-items text is emptyText.
    this.addButton = fragmentFragriderlogsFab;
    this.itemList = riderlogMessageList;
    this.emptyText = fragmentFragriderlogsNoRiderlogs;
  }
}
