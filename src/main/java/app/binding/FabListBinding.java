package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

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

  @NonNull
  public static FabListBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.daily_positive_affirmations_fragment, null, false);
    int[] ids = {R.id.addButton, R.id.itemList, R.id.emptyText};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    return new FabListBinding((ConstraintLayout) root, (FloatingActionButton) views[0], (RecyclerView) views[1],
        (MaterialTextView) views[2]);
  }
}
