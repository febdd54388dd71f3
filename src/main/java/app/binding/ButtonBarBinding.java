/*
 * Holder for a button bar: an image button, two buttons and a text view under generic field names.
 * doneBtn becomes button1 and cancelBtn becomes button2, and editText is passed fourth but stored
 * in text.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of a button bar layout
 */
public final class ButtonBarBinding {

    public final LinearLayout root;
    public final ImageButton imageButton;
    public final Button button1;
    public final Button button2;
    public final MaterialTextView text;

    public ButtonBarBinding(LinearLayout root, ImageButton editBtn, Button doneBtn, MaterialTextView editText, Button cancelBtn) {
        this.root = root;
        this.imageButton = editBtn;
        this.button1 = doneBtn;
        this.text = editText;
        this.button2 = cancelBtn;
    }
}
