/*
 * Holder for the main layout: root, two banner ad views, a content area and the toolbar. The first
 * AdView argument becomes adViewTop and the second adViewBottom, so the two same-typed arguments
 * are told apart only by order.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of the main layout
 */
public final class MainBinding {
    public final LinearLayout root;
    public final AdView adViewBottom;
    public final AdView adViewTop;
    public final RelativeLayout contentLayout;
    public final MaterialToolbar toolbar;

    public MainBinding(LinearLayout rootView, AdView bannerAdView1, AdView bannerAdView2, RelativeLayout content, AppBarLayout navigation, MaterialToolbar toolbar) {
        this.root = rootView;
        this.adViewTop = bannerAdView1;
        this.adViewBottom = bannerAdView2;
        this.contentLayout = content;
        this.toolbar = toolbar;
    }
}
