package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of a layout with a toolbar and a frame
 */
public final class FrameBinding {

    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final FrameLayout frameLayout;

    /**
     * frameLayout1 fills frameLayout and the fourth argument fills toolbar; the toolbar comes
     * after the frame in the argument list.
     */
    public FrameBinding(LinearLayout root, AppBarLayout appBarLayout, FrameLayout frameLayout1, MaterialToolbar toolbar) {
        this.root = root;
        this.frameLayout = frameLayout1;
        this.toolbar = toolbar;
    }
}
