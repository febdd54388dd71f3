package app.binding;

import android.widget.Button;
import android.widget.ScrollView;

/**
 * Holds the views of a scrolling layout with a button
 */
public final class ScrollButtonBinding {

    public final ScrollView scrollView;

    public final Button button;

    /**
     * Holds the root scroll view and its button; both fields are final once set.
     */
    public ScrollButtonBinding(ScrollView root, Button button1) {
        this.scrollView = root;
        this.button = button1;
    }
}
