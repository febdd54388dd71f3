package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of a layout with an image button and four texts
 */
public final class ActionsBinding {

    public final LinearLayout root;

    public final ImageButton imageButton;

    public final MaterialTextView text1;

    public final MaterialTextView text2;

    public final MaterialTextView text3;

    public final MaterialTextView text4;

    /**
     * Fields are numbered by argument position: text1 is quoteText, text2 authorText, text3
     * avatarText and text4 actionsID. All four share one type, so only the order keeps them apart.
     */
    public ActionsBinding(LinearLayout root, ImageButton menuBtn, MaterialTextView quoteText, MaterialTextView authorText, MaterialTextView avatarText, MaterialTextView actionsID) {
        this.root = root;
        this.imageButton = menuBtn;
        this.text1 = quoteText;
        this.text2 = authorText;
        this.text3 = avatarText;
        this.text4 = actionsID;
    }
}
