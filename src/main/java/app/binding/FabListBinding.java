/*
 * Holds the root, add button, list and empty-state text of the affirmations list layout. inflate
 * builds the layout and looks up the three child views by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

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
      @NonNull FloatingActionButton addButton,
      @NonNull RecyclerView itemList,
      @NonNull MaterialTextView emptyText) {
    this.rootLayout = rootView;
    this.addButton = addButton;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @NonNull
  public static FabListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the root.
    View root = inflater.inflate(R.layout.daily_positive_affirmations_fragment, null, false);
    // The root must be a ConstraintLayout for the cast. Lookups follow constructor order: button,
    // list, empty text.
    return new FabListBinding((ConstraintLayout) root, RequiredView.find(root, R.id.addButton), RequiredView.find(root, R.id.itemList),
        RequiredView.find(root, R.id.emptyText));
  }
}
