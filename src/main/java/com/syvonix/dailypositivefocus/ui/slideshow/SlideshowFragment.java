package com.syvonix.dailypositivefocus.ui.slideshow;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import c.b.k.k_2;
import c.p.d.c0;
import c.p.d.h0;
import c.p.d.m;
import c.s.d0;

import app.binding.OnboardingBinding;
import app.ui.slider.SliderFragment;
import app.ui.slider.SliderViewModel;
import app.ui.slider.SlideshowNavClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.syvonix.dailypositivefocus.R;

import java.util.ArrayList;

/**
 * Onboarding pager with five SliderFragment pages and tab indicators. The button text changes on
 * the last page.
 */
public final class SlideshowFragment extends m {
    public static final int DEFAULT_POSITION = 0;
    
    public SlideshowFragment.SlideshowPagerAdapter adapter;
    public OnboardingBinding binding;
    
    @Override
    public View f0(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final SliderViewModel sliderViewModel = (SliderViewModel)new d0(this).a(SliderViewModel.class);
        final View view = layoutInflater.inflate(R.layout.fragment_slideshow, viewGroup, false);
        final MaterialButton materialButton = (MaterialButton)view.findViewById(R.id.button);
        if (materialButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button)));
        }
        final TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tabs);
        // Tabs and pager are checked in nested order. A missing one throws with its resource name.
        if (tabLayout != null) {
            final ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPager);
            if (viewPager != null) {
                final ConstraintLayout root = (ConstraintLayout)view;
                this.binding = new OnboardingBinding(root, materialButton, tabLayout, viewPager);
                final c0 childFragmentManager = this.v();
                // Pages go through the child fragment manager, so they belong to this fragment.
                this.adapter = new SlideshowPagerAdapter(childFragmentManager, 1);
                this.binding.pager.setAdapter(this.adapter);
                this.binding.tabs.setupWithViewPager(this.binding.pager);
                // setStatusBarColor exists only from API 21. Colour 0 makes the status bar fully
                // transparent.
                if (Build.VERSION.SDK_INT >= 21) {
                    final Window window = this.G0().getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(0);
                }
                this.binding.button.setOnClickListener(new SlideshowNavClickListener(this));
                final ViewPager pager = this.binding.pager;
                final ViewPager.i_2 pageChangeListener = new ViewPager.i_2() {
                    @Override
                    public void a(final int position, final float positionOffset, final int positionOffsetPixels) {
                    }
                    
                    @Override
                    public void b(final int state) {
                    }
                    
                    @Override
                    public void c(final int position) {
                        // The last page labels the button "start", the others "next"
                        final Button button = SlideshowFragment.this.binding.button;
                        int textRes;
                        // Position 4 is the last of the five pages returned by c(). If the page
                        // count changes, this index must change with it.
                        if (position == 4) {
                            textRes = R.string.start;
                        }
                        else {
                            textRes = R.string.next;
                        }
                        button.setText(SlideshowFragment.this.P(textRes));
                    }
                };
                // The listener list is created on first use, before the listener is added.
                if (pager.l0 == null) {
                    pager.l0 = new ArrayList<>();
                }
                pager.l0.add(pageChangeListener);
                return (View)root;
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
    public void h0() {
        this.S = true;
        // The binding is null after this point. The page listener reads the binding, so it must
        // not fire once the binding is gone.
        this.binding = null;
    }
    
    @Override
    public void v0() {
        this.S = true;
        // The host must be a k_2 that has an action bar. A null action bar here throws.
        final k_2 activity = (k_2)this.t();
        final c.b.k.a actionBar = activity.A();
        actionBar.f();
    }
    
    @Override
    public void y0() {
        this.S = true;
        // Same requirement as above: the host activity must have an action bar.
        final k_2 activity = (k_2)this.t();
        final c.b.k.a actionBar = activity.A();
        actionBar.u();
    }
    
    public final class SlideshowPagerAdapter extends h0
    {
        
        public SlideshowPagerAdapter(final c0 c0, final int n) {
            super(c0, n);
        }
        
        @Override
        public int c() {
            // Page count. It must stay in step with the "start" position check in the page
            // listener.
            return 5;
        }
        
        @Override
        public m k(final int position) {
            final m fragment = new SliderFragment();
            final Bundle bundle = new Bundle();
            // Each page receives its own index under "sliderPosition".
            bundle.putInt("sliderPosition", position);
            fragment.M0(bundle);
            return fragment;
        }
    }
}
