/*
 * Hosts a JourneyInfoFragment inside a themed activity with a toolbar. onCreate picks one of three
 * NoActionBar themes from m.getTheme, inflates and checks the layout, installs the toolbar as
 * action bar with a title and an up button, then, only when the launching intent carries
 * EXTRA_QUESTION, passes that question and the EXTRA_IS_AFFIRMATION flag to a new fragment placed
 * in root_container. Without that extra the activity finishes at once. The options menu comes from
 * R.menu.main.
 */
package com.syvonix.dailypositivefocus.ui.journey;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.FrameBinding;
import app.themes.ui.BackgroundImagePickerActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;

public final class JourneyInfoActivity extends BackgroundImagePickerActivity {

    /**
     * Set in onCreate once the three required views are found; its toolbar becomes the support
     * action bar.
     */
    public FrameBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 selects the blue theme and 2 the yellow one; 0 and any other value fall to
        // the default theme.
        switch (m.getTheme(this)) {
            case 0:
            default:
                setTheme(R.style.Theme_DailyPositiveFocus_NoActionBar);
                break;
            case 1:
                setTheme(R.style.Theme_DailyPositiveFocusBlue_NoActionBar);
                break;
            case 2:
                setTheme(R.style.Theme_DailyPositiveFocusYellow_NoActionBar);
                break;
        }
        final View view = getLayoutInflater().inflate(R.layout.journey_info_activity, null, false);
        final AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        final FrameLayout rootContainer = view.findViewById(R.id.root_container);
        final MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        // The first missing view, in the order app bar, container, toolbar, is named in the
        // exception message.
        if (appBarLayout == null || rootContainer == null || toolbar == null) {
            final int missingId = appBarLayout == null ? R.id.appBarLayout
                    : rootContainer == null ? R.id.root_container : R.id.toolbar;
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        final LinearLayout root = (LinearLayout) view;
        this.binding = new FrameBinding(root, appBarLayout, rootContainer, toolbar);
        setContentView(root);

        // Any exception while setting the action bar, its title or the up button is swallowed, so
        // the screen still opens, possibly without them.
        try {
            setSupportActionBar(binding.toolbar);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.label_new_journal_entry));
            }
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setDisplayHomeAsUpEnabled(true);
            }
        } catch (final Exception e) {
            // Ignored
        }

        // Check that the activity is being created for the first time, then add the fragment into the container.
        if (getIntent().hasExtra("EXTRA_QUESTION")) {
            // A recreated activity already gets its fragment back from the fragment manager;
            // committing another here would replace it and lose that fragment's state.
            if (savedInstanceState == null) {
                final FragmentManager fragmentManager = getSupportFragmentManager();

                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                final Intent intent = getIntent();
                // A question extra stored as null becomes an empty string, so the fragment always
                // receives a non-null EXTRA_QUESTION argument.
                String question = intent != null ?
                        intent.getStringExtra("EXTRA_QUESTION") : null;
                if (question == null) {
                    question = "";
                }

                final Intent intent2 = getIntent();
                // The affirmation flag defaults to false when it is absent.
                final boolean isAffirmation = intent2 != null ?
                        intent2.getBooleanExtra("EXTRA_IS_AFFIRMATION",
                                false) : false;
                final Fragment fragment = new JourneyInfoFragment();
                final Bundle arguments = new Bundle(1);
                arguments.putString("EXTRA_QUESTION", question);
                arguments.putBoolean("EXTRA_IS_AFFIRMATION", isAffirmation);
                fragment.setArguments(arguments);
                // Using replace rather than add keeps root_container holding a single fragment.
                fragmentTransaction.replace(R.id.root_container, fragment, null);
                fragmentTransaction.commit();
            }
        } else {
            // With no EXTRA_QUESTION the activity closes without adding any fragment.
            finish();
        }
    }

    /**
     * Implementation of on create options menu
     *
     * @param menu
     *         -> The desired menu {@link Menu}
     * @return {@link Boolean}
     */
    @Override
    public final boolean onCreateOptionsMenu(@NonNull final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);
        // Returning true makes the inflated main menu show in the toolbar.
        return true;
    }
}
