package app.binding;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText;

/**
 * Holds the views of the background editing layout
 */
public final class EditBackgroundBinding {
    public final RelativeLayout root;

    public final AutoCompleteTextView autoCompleteText;

    public final FloatingActionButton fab;

    public final RecyclerView recyclerView;

    public final ImageEditText editText;

    public final TextInputLayout inputLayout1;

    public final TextInputLayout inputLayout2;

    public final MaterialCardView card;

    public final MaterialCardView card2;

    public final MaterialTextView text1;

    public final MaterialTextView text2;

    public final MaterialTextView text3;

    public final MaterialTextView text4;

    /**
     * Fields are filled by position, and the text numbers shift down by one: text2 becomes text1,
     * text3 text2, text4 text3 and text5 text4. The two TextInputLayout arguments fill
     * inputLayout1 and inputLayout2 in that order, as do card and card2. These pairs share a type,
     * so a swapped call still compiles and binds the wrong view.
     */
    public EditBackgroundBinding(
            RelativeLayout root, FloatingActionButton editFab,
            AutoCompleteTextView autoCompleteTextView, MaterialCardView card,
            MaterialTextView text2, LinearLayout layout,
            MaterialTextView text3, TextInputLayout inputLayout,
            TextInputLayout inputLayout2, RecyclerView recyclerView,
            ImageEditText imageEditText, MaterialCardView card2,
            MaterialTextView text4, MaterialTextView text5) {
        this.root = root;
        this.fab = editFab;
        this.autoCompleteText = autoCompleteTextView;
        this.card = card;
        this.text1 = text2;
        this.text2 = text3;
        this.inputLayout1 = inputLayout;
        this.inputLayout2 = inputLayout2;
        this.recyclerView = recyclerView;
        this.editText = imageEditText;
        this.card2 = card2;
        this.text3 = text4;
        this.text4 = text5;
    }
}
