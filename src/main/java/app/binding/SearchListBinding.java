/*
 * Holds the root, search icon, list and search view of a search screen, all passed in by a caller.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchListBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SearchView searchview;

  /**
   * messageList is stored as itemList and searchView as searchview, so callers use those field
   * names.
   */
  public SearchListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView searchIcon, @NonNull RecyclerView messageList,
      @NonNull SearchView searchView) {
    this.rootLayout = rootView;
    this.searchIcon = searchIcon;
    this.itemList = messageList;
    this.searchview = searchView;
  }
}
