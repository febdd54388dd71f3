package app.binding;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of a layout with tabs and a pager
 */
public final class TabsBinding {
    public final LinearLayout root;
    public final TabLayout tabs;
    public final ViewPager pager;

    /**
     * Stores the three views as given; the fields are final and never reassigned.
     */
    public TabsBinding(LinearLayout root, TabLayout tabLayout, ViewPager pager) {
        this.root = root;
        this.tabs = tabLayout;
        this.pager = pager;
    }
}
