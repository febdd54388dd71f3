/*
 * Holds the root, add button, empty-state text and list of the questions layout. inflate builds
 * the layout and looks up the three child views by id.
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

public final class FabRecyclerBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final RecyclerView itemList;

  public FabRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addButton,
      @NonNull MaterialTextView emptyText,
      @NonNull RecyclerView itemList) {
    this.rootLayout = rootView;
    this.addButton = addButton;
    this.emptyText = emptyText;
    this.itemList = itemList;
  }

  @NonNull
  public static FabRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the root.
    View root = inflater.inflate(R.layout.daily_positive_questions_fragment, null, false);
    // Lookups follow this constructor's order, with the empty text before the list, which differs
    // from FabListBinding. The root must be a ConstraintLayout for the cast.
    return new FabRecyclerBinding((ConstraintLayout) root, RequiredView.find(root, R.id.addButton), RequiredView.find(root, R.id.emptyText),
        RequiredView.find(root, R.id.itemList));
  }
}
