/*
 * Fragment version of the terms and privacy screen: it inflates a layout that holds only a
 * WebView, binds it, and loads one of two pages chosen by an integer "type" argument. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.syvonix.dailypositivefocus.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.Fragment;

import app.binding.WebBinding;

import com.syvonix.dailypositivefocus.R;

public final class TermsAndPrivacyWebFragment extends Fragment {
    
    public WebBinding binding;
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.terms_and_privacy_web_fragment, viewGroup, false);
        final WebView webView = view.findViewById(R.id.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.webView)));
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        final ConstraintLayout root = (ConstraintLayout) view;
        this.binding = new WebBinding(root, webView);
        final Bundle arguments = this.getArguments();
        boolean isPrivacyPolicy = false;
        // Only type 2 selects the privacy policy. Missing arguments, a missing key (read as 0) or
        // any other value load the terms page.
        if (arguments != null && arguments.getInt("type", 0) == 2) {
            isPrivacyPolicy = true;
        }
        this.binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (!isPrivacyPolicy) {
            this.binding.webView.loadUrl("https://www.vendor.example/index.php/terms-and-conditions/");
            return root;
        }
        this.binding.webView.loadUrl("https://www.vendor.example/index.php/privacy-policy/");
        return root;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment keeps no views after its view is destroyed. binding stays null
        // until the next onCreateView.
        this.binding = null;
    }
}
