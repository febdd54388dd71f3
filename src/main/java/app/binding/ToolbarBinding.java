/*
 * Keeps only the toolbar from a layout made of a CoordinatorLayout root, an AppBarLayout and a
 * MaterialToolbar.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  public ToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout fragmentToolbarLayout, @NonNull MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }
}
