/*
 * Holder for the onboarding screen's button, tab strip and pager. Argument order (button, tabs,
 * pager) differs from field order, and each argument goes to the field of its own type.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the onboarding layout
 */
public final class OnboardingBinding {
    public final ConstraintLayout root;
    public final ViewPager pager;
    public final TabLayout tabs;
    public final MaterialButton button;

    public OnboardingBinding(ConstraintLayout root, MaterialButton button, TabLayout tabLayout, ViewPager viewPager) {
        this.root = root;
        this.button = button;
        this.tabs = tabLayout;
        this.pager = viewPager;
    }
}
