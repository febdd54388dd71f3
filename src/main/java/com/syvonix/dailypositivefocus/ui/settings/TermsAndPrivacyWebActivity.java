/*
 * Shows either the privacy policy or the terms and conditions in a full-screen WebView under a
 * toolbar. onCreate picks a theme before inflating the layout, checks that each required view
 * exists, wraps the views in a WebViewBinding and installs the toolbar as the action bar. One
 * boolean intent extra then chooses both the toolbar title and the page to load, so the two always
 * match. The toolbar's up arrow closes the activity.
 */
package com.syvonix.dailypositivefocus.ui.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.WebViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;

public final class TermsAndPrivacyWebActivity extends AppCompatActivity {
    
    /**
     * Holds the views found in onCreate, which later reads the toolbar and WebView from it.
     */
    public WebViewBinding binding;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the selected color theme
        int theme = R.style.Theme_DailyPositiveFocus_NoActionBar;
        // Values 0, 1 and 2 each pick a style, and any other value keeps the default set just
        // above. setTheme runs before inflation so the inflated views use the chosen style.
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
        // Inflated with no parent, and the root is cast to LinearLayout below, so the layout's
        // root must be a LinearLayout or the cast throws ClassCastException.
        final View view = this.getLayoutInflater().inflate(R.layout.terms_and_conditions_activity, null, false);
        final AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        // A missing view fails at once with a NullPointerException that names its resource ID,
        // instead of failing later when the binding is used.
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.appBarLayout)));
        }
        final MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        final WebView webView = view.findViewById(R.id.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.webView)));
        }
        final LinearLayout root = (LinearLayout) view;
        this.binding = new WebViewBinding(root, appBarLayout, toolbar, webView);
        this.setContentView(root);
        // After this, getSupportActionBar returns the toolbar, which the title and up-arrow setup
        // below depend on.
        this.setSupportActionBar(this.binding.toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // True only when the extra is present and set to true, and a missing or false extra shows
        // the terms. Example: an intent with EXTRA_PRIVACY_POLICY set to true gets the privacy
        // title and the privacy page.
        final boolean isPrivacyPolicy = this.getIntent().hasExtra("EXTRA_PRIVACY_POLICY") && this.getIntent().getBooleanExtra("EXTRA_PRIVACY_POLICY", false);
        final ActionBar titleBar;
        int titleRes;
        if (isPrivacyPolicy) {
            titleBar = this.getSupportActionBar();
            if (titleBar != null) {
                titleRes = R.string.label_privacy_policy;
                titleBar.setTitle(titleRes);
            }
        }
        else {
            titleBar = this.getSupportActionBar();
            if (titleBar != null) {
                titleRes = R.string.label_terms_and_conditions;
                titleBar.setTitle(titleRes);
            }
        }
        // Scrollbars are drawn over the content inside the padding, so they take no layout width.
        this.binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (isPrivacyPolicy) {
            this.binding.webView.loadUrl("https://www.vendor.example/index.php/privacy-policy/");
        }
        else {
            this.binding.webView.loadUrl("https://www.vendor.example/index.php/terms-and-conditions/");
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the shared main menu into the toolbar.
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home ID is sent by the up arrow enabled in onCreate, and finishing returns to the
        // previous screen. Every other item goes to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
