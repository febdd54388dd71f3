package app.binding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of a layout with a toolbar and a web view
 */
public final class WebViewBinding {
    public final LinearLayout root;

    public final MaterialToolbar toolbar;

    public final WebView webView;

    /**
     * The toolbar comes from the third argument, materialToolbar, and root from the first. The
     * fields are final once set.
     */
    public WebViewBinding(LinearLayout root, AppBarLayout appBarLayout, MaterialToolbar materialToolbar, WebView webView) {
        this.root = root;
        this.toolbar = materialToolbar;
        this.webView = webView;
    }
}
