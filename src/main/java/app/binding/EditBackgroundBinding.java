/*
 * Holder for the background editing layout. Its constructor takes the views by position and stores
 * them under descriptive names, so callers reach the floating button, icon list, text fields and
 * read-only cards directly.
 */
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

    public final AutoCompleteTextView categoriesJourney;

    public final FloatingActionButton addImageFab;

    public final RecyclerView iconList;

    public final ImageEditText journalTitleEdit;

    public final TextInputLayout filledCategoriesTextField;

    public final TextInputLayout filledTitleTextField;

    public final MaterialCardView categoriesJourneyFieldUneditable;

    public final MaterialCardView textFieldUneditable;

    public final MaterialTextView categoriesJourneyUneditable;

    public final MaterialTextView dateView;

    public final MaterialTextView timeView;

    public final MaterialTextView titleUneditable;

    /**
     * Fields are filled by position. Arguments of the same type (the text views, the two
     * TextInputLayouts, the two cards) still compile when swapped and then bind the wrong view.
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
        // The FloatingActionButton arrives as editFab and is exposed as addImageFab.
        this.addImageFab = editFab;
        this.categoriesJourney = autoCompleteTextView;
        this.categoriesJourneyFieldUneditable = card;
        // The numbered text arguments map in order: text2 to categoriesJourneyUneditable, text3 to
        // dateView, text4 to timeView and text5 to titleUneditable.
        this.categoriesJourneyUneditable = text2;
        this.dateView = text3;
        // inputLayout, the earlier of the two, becomes the categories field and inputLayout2
        // becomes the title field.
        this.filledCategoriesTextField = inputLayout;
        this.filledTitleTextField = inputLayout2;
        this.iconList = recyclerView;
        this.journalTitleEdit = imageEditText;
        // card2 is the title's read-only card; card, the fourth argument, is the categories one.
        this.textFieldUneditable = card2;
        this.timeView = text4;
        this.titleUneditable = text5;
    }
}
