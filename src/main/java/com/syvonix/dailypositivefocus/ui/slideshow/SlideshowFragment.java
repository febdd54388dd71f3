/*
 * Onboarding slideshow of five SliderFragment pages in a ViewPager, with a linked TabLayout and
 * one button. onCreateView builds the binding, the adapter and the listeners. A page-change
 * listener relabels the button, and button clicks go to SlideshowNavClickListener, which is given
 * this fragment. The host's action bar is hidden in onResume and shown again in onStop, so the
 * host must be an AppCompatActivity that has an action bar.
 */
package com.syvonix.dailypositivefocus.ui.slideshow;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import app.binding.OnboardingBinding;
import app.ui.slider.SliderFragment;
import app.ui.slider.SliderViewModel;
import app.ui.slider.SlideshowNavClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.syvonix.dailypositivefocus.R;

public final class SlideshowFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    
    /**
     * Created in onCreateView and attached to the pager. It supplies the pages through the child
     * fragment manager.
     */
    public SlideshowFragment.SlideshowPagerAdapter adapter;
    public OnboardingBinding binding;
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        final SliderViewModel sliderViewModel = new ViewModelProvider(this).get(SliderViewModel.class);
        final View view = layoutInflater.inflate(R.layout.fragment_slideshow, viewGroup, false);
        final MaterialButton materialButton = (MaterialButton)view.findViewById(R.id.button);
        if (materialButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button)));
        }
        // The nested checks throw with the ID of the first missing view, checking tabs before
        // viewPager.
        final TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tabs);
        if (tabLayout != null) {
            final ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPager);
            if (viewPager != null) {
                final ConstraintLayout root = (ConstraintLayout)view;
                this.binding = new OnboardingBinding(root, materialButton, tabLayout, viewPager);
                final FragmentManager childFragmentManager = this.getChildFragmentManager();
                // Uses the child fragment manager because the pages are nested in this fragment.
                // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches
                // RESUMED and the others stop at STARTED.
                this.adapter = new SlideshowPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                this.binding.pager.setAdapter(this.adapter);
                // Creates one tab per adapter page, five here, and keeps tab selection and paging
                // in step.
                this.binding.tabs.setupWithViewPager(this.binding.pager);
                // setStatusBarColor exists from API 21. The flag lets the window draw the status
                // bar background, and color 0 is fully transparent, so content shows through the
                // status bar.
                if (Build.VERSION.SDK_INT >= 21) {
                    final Window window = this.requireActivity().getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0);
                }
                // The listener is given this fragment, so it can reach the pager and the host.
                this.binding.button.setOnClickListener(new SlideshowNavClickListener(this));
                final ViewPager pager = this.binding.pager;
                final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                    // Only page selection matters, so the scroll callbacks stay empty.
                    @Override
                    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                    }
                    
                    @Override
                    public void onPageScrollStateChanged(final int state) {
                    }
                    
                    @Override
                    public void onPageSelected(final int position) {
                        // The last page labels the button "start", the others "next"
                        final Button button = SlideshowFragment.this.binding.button;
                        int textRes;
                        // Position 4 is the last of the five pages returned by getCount(). If the
                        // page count changes, this index must change with it.
                        if (position == 4) {
                            textRes = R.string.start;
                        }
                        else {
                            textRes = R.string.next;
                        }
                        // The label changes only when a page is selected, so the button keeps its
                        // layout text until then. Example: moving from page 3 to page 4 shows
                        // start, and going back to page 3 restores next.
                        button.setText(SlideshowFragment.this.getString(textRes));
                    }
                };
                pager.addOnPageChangeListener(pageChangeListener);
                return root;
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.viewPager)));
            }
        }
        else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabs)));
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so no views are held after the view is destroyed. The page listener reads
        // binding through this field.
        this.binding = null;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The host must be an AppCompatActivity that has an action bar. A null action bar here
        // throws.
        final AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.hide();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Restores the action bar hidden in onResume. Like onResume, it needs the host's action
        // bar to be non-null.
        final AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.show();
    }
    
    public final class SlideshowPagerAdapter extends FragmentPagerAdapter
    {
        
        public SlideshowPagerAdapter(final FragmentManager fragmentManager, final int behavior) {
            super(fragmentManager, behavior);
        }
        
        @Override
        public int getCount() {
            // Must stay in step with the last-page index 4 checked in onPageSelected.
            return 5;
        }
        
        @Override
        public Fragment getItem(final int position) {
            // Each page is a new SliderFragment that gets its index in the "sliderPosition"
            // argument. FragmentPagerAdapter calls getItem only when no fragment for that position
            // is already in the fragment manager.
            final Fragment fragment = new SliderFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("sliderPosition", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
