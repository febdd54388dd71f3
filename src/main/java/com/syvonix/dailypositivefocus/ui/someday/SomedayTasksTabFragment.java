/*
 * Tab screen with two SomedayTasksFragment pages in a ViewPager linked to a TabLayout. The pages
 * differ only in their IS_DONE_EXTRA argument. The fragment extends InterstitialAdFragment and
 * takes part in the options menu, so it can find the action_next item and tint it on older API
 * levels. It also creates the activity-scoped FocusViewModel once its view exists.
 */
package com.syvonix.dailypositivefocus.ui.someday;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvonix.dailypositivefocus.R;

import app.binding.TabsBinding;
import advertiser.InterstitialAdFragment;
import ads.FocusViewModel;
import app.someday.listeners.SomedayTasksFragment;
import app.data.someday.ThemeTextKt;

public final class SomedayTasksTabFragment extends InterstitialAdFragment {
    
    /**
     * Set in onCreateView and read through getBinding.
     */
    public TabsBinding binding;
    /**
     * The action_next item found in the last onPrepareOptionsMenu call. findItem returns null if
     * the menu has no such item.
     */
    public MenuItem nextItem;
    
    public final TabsBinding getBinding() {
        return this.binding;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, the options-menu callbacks below are not called for this fragment.
        this.setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated with no parent, and the root is cast to LinearLayout for the binding.
        final View view = this.getLayoutInflater().inflate(R.layout.someday_tasks_tab_fragment, null, false);
        final TabLayout tabLayout = (TabLayout)view.findViewById(R.id.someday_tasks_tabs);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.someday_tasks_tabs)));
        }
        final ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.viewPager)));
        }
        this.binding = new TabsBinding((LinearLayout)view, tabLayout, viewPager);
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        // Uses the child fragment manager because the pages are nested in this fragment. Only the
        // visible page is resumed.
        this.getBinding().pager.setAdapter(new TasksPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // Builds one tab per page and takes each tab's label from getPageTitle.
        this.getBinding().tabs.setupWithViewPager(this.getBinding().pager);
        return this.getBinding().root;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Reports action_next as handled and any other item as not handled, without passing the
        // item to the superclass.
        return menuItem.getItemId() == R.id.action_next;
    }
    
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_next);
        this.nextItem = item;
        // Only below Lollipop (API 21) is the icon tinted with tintMenuIcon. Newer versions leave
        // it as inflated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final Context context = this.requireContext();
            ThemeTextKt.tintMenuIcon(context, this.nextItem);
        }
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        final FragmentActivity activity = this.requireActivity();
        // Obtains the activity-scoped view model so it exists for the child pages
        new ViewModelProvider(activity).get(FocusViewModel.class);
    }
    
    public final class TasksPagerAdapter extends FragmentPagerAdapter
    {
        
        public TasksPagerAdapter(final FragmentManager fragmentManager, final int behavior) {
            super(fragmentManager, behavior);
        }
        
        @Override
        public int getCount() {
            // Page count. getPageTitle() and getItem() treat every index other than 0 as the done page.
            return 2;
        }
        
        @Override
        public CharSequence getPageTitle(final int n) {
            String string;
            // Example: index 0 gives label_tasks, and index 1 gives label_done.
            if (n == 0) {
                string = SomedayTasksTabFragment.this.getString(R.string.label_tasks);
            }
            else {
                string = SomedayTasksTabFragment.this.getString(R.string.label_done);
            }
            return string;
        }
        
        @Override
        public Fragment getItem(final int position) {
            final Fragment fragment = new SomedayTasksFragment();
            Bundle bundle;
            // Position 0 gets IS_DONE_EXTRA false and position 1 gets true. Both pages use the
            // same fragment class.
            if (position == 0) {
                bundle = new Bundle(2);
                bundle.putBoolean("IS_DONE_EXTRA", false);
            }
            else {
                bundle = new Bundle(2);
                bundle.putBoolean("IS_DONE_EXTRA", true);
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
