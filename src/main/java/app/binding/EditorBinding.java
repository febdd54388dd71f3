/*
 * Holder for the editor layout's container, image, text and two buttons. Argument order differs
 * from field order: the first argument after root, an ImageButton, becomes button2, and the last,
 * a Button, becomes button.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the editor layout
 */
public final class EditorBinding {
    public final LinearLayout root;
    public final RelativeLayout layout;
    public final Button button;
    public final ImageView imageView;
    public final MaterialTextView textView;
    public final ImageButton button2;

    public EditorBinding(LinearLayout root, ImageButton fromNowOnButton, RelativeLayout layout, ImageView keepDebugButton, MaterialTextView text2, Button saveButton) {
        this.root = root;
        this.layout = layout;
        this.button = saveButton;
        // The ImageView passed as keepDebugButton is exposed as imageView.
        this.imageView = keepDebugButton;
        this.textView = text2;
        this.button2 = fromNowOnButton;
    }
}
