package app.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of a layout with a web view
 */
public final class WebBinding {

    public final ConstraintLayout root;

    public final WebView webView;

    /**
     * Keeps the root and its web view; both fields are final.
     */
    public WebBinding(ConstraintLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }
}
