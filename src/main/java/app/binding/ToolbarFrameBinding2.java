package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of a second layout with a toolbar and a frame
 */
public final class ToolbarFrameBinding2 {

    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final FrameLayout frameLayout;

    /**
     * Same argument order as FrameBinding: linearLayout becomes root, frameLayout1 becomes the
     * frame, and the last argument becomes the toolbar.
     */
    public ToolbarFrameBinding2(LinearLayout linearLayout, AppBarLayout appBarLayout, FrameLayout frameLayout1, MaterialToolbar toolbar) {
        this.root = linearLayout;
        this.frameLayout = frameLayout1;
        this.toolbar = toolbar;
    }
}
