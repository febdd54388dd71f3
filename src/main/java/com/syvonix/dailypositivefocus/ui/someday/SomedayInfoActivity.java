/*
 * Hosts the detail screen for one someday task. onCreate picks a theme, binds the toolbar and a
 * frame container, and sets the task label as the title. It then adds a SomedayTaskInfoFragment
 * for the task ID taken from the intent. Without that ID the activity finishes itself. It extends
 * BackgroundImagePickerActivity and overrides that class's isPremiumPromptAllowed hook to return
 * false.
 */
package com.syvonix.dailypositivefocus.ui.someday;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ToolbarFrameBinding;
import app.themes.ui.BackgroundImagePickerActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;

public final class SomedayInfoActivity extends BackgroundImagePickerActivity {
    
    public ToolbarFrameBinding binding;
    
    @Override
    public boolean isPremiumPromptAllowed() {
        return false;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Apply the selected color theme
        int theme = R.style.Theme_DailyPositiveFocus_NoActionBar;
        // Values 0, 1 and 2 each pick a style, and any other value keeps the default. setTheme
        // must run before the inflation below.
        switch (m.getTheme(this)) {
            case 0: {
                theme = R.style.Theme_DailyPositiveFocus_NoActionBar;
                break;
            }
            case 1: {
                theme = R.style.Theme_DailyPositiveFocusBlue_NoActionBar;
                break;
            }
            case 2: {
                theme = R.style.Theme_DailyPositiveFocusYellow_NoActionBar;
                break;
            }
        }
        this.setTheme(theme);
        // Inflated with no parent, and the root must be a LinearLayout for the cast further down.
        final View view = this.getLayoutInflater().inflate(R.layout.someday_info_activity, null, false);
        final AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.appBarLayout)));
        }
        // The task fragment is added into this container below.
        final FrameLayout rootContainer = (FrameLayout) view.findViewById(R.id.root_container);
        if (rootContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.root_container)));
        }
        final MaterialToolbar toolbar = (MaterialToolbar) view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        final LinearLayout root = (LinearLayout) view;
        this.binding = new ToolbarFrameBinding(root, appBarLayout, rootContainer, toolbar);
        this.setContentView(root);
        // A failing toolbar setup is ignored
        try {
            this.setSupportActionBar(this.binding.toolbar);
        }
        catch (Exception ex) {}
        // May be null if setSupportActionBar failed above, so both action bar steps check for
        // null.
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final ActionBar titleBar = this.getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(this.getResources().getString(R.string.label_task));
        }
        // Without the task ID extra there is nothing to show, so the activity finishes.
        if (this.getIntent().hasExtra("INTENT_EXTRA_TASK_ID")) {
            // Adds the fragment only on first creation. After recreation savedInstanceState is
            // non-null and the fragment manager restores the fragment it already holds, so adding
            // it again would put a second copy in the container.
            if (bundle == null) {
                final FragmentManager fragmentManager = this.getSupportFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                final long longExtra = this.getIntent().getLongExtra("INTENT_EXTRA_TASK_ID", 0L);
                final Fragment fragment = new SomedayTaskInfoFragment();
                final Bundle bundle2 = new Bundle(1);
                // The ID is passed on under the key EXTRA_TASK_ID, which differs from the intent's
                // key.
                bundle2.putLong("EXTRA_TASK_ID", longExtra);
                fragment.setArguments(bundle2);
                transaction.add(R.id.root_container, fragment, null);
                transaction.commit();
            }
        }
        else {
            this.finish();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the shared main menu into the toolbar.
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}
