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

    public final MaterialTextView infoText2;

    public final MaterialTextView infoText3;

    public final MaterialTextView text4;

    /**
     * Fields follow argument position: text1 is quoteText, infoText2 authorText, infoText3
     * avatarText and text4 actionsID. All four share one type, so only the order keeps them apart.
     */
    public ActionsBinding(LinearLayout root, ImageButton menuBtn, MaterialTextView quoteText, MaterialTextView authorText, MaterialTextView avatarText, MaterialTextView actionsID) {
        this.root = root;
        this.imageButton = menuBtn;
        this.text1 = quoteText;
        this.infoText2 = authorText;
        this.infoText3 = avatarText;
        this.text4 = actionsID;
    }
}
