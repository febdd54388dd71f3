/*
 * Inflates the themes activity layout and holds its root, toolbar and frame. The frame comes from
 * R.id.root_container, and inflate passes views to the constructor by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the views of a second layout with a toolbar and a frame
 */
public final class ToolbarFrameBinding2 {

    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final FrameLayout frameLayout;

    public ToolbarFrameBinding2(LinearLayout linearLayout, AppBarLayout appBarLayout, FrameLayout frameLayout1, MaterialToolbar toolbar) {
        this.root = linearLayout;
        this.frameLayout = frameLayout1;
        this.toolbar = toolbar;
    }

    /** Inflates themes_activity, failing on the first missing view. */
    public static ToolbarFrameBinding2 inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached, for the caller to set as content or add.
        View rootView = inflater.inflate(R.layout.themes_activity, null, false);
        // Arguments run app bar, frame, toolbar. Each find's type comes from its parameter, so
        // swapping ids still compiles.
        return new ToolbarFrameBinding2((LinearLayout) rootView, RequiredView.find(rootView, R.id.appBarLayout),
                RequiredView.find(rootView, R.id.root_container), RequiredView.find(rootView, R.id.toolbar));
    }
}
