/*
 * Holds the root, content frame and toolbar of a layout that also has an app bar; the views are
 * passed in by a caller.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarFrameBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * appBarLayout is accepted but not stored.
   */
  public ToolbarFrameBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout contentFrame, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }
}
