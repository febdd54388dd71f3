/*
 * Inflates the someday task editing layout and keeps ten of its views. inflate finds thirteen
 * views by id under the root and passes them by position. The constructor's parameter types and
 * positions, not its names, decide which field each view fills.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText;

/**
 * Holds the views of the edit dialog layout
 */
public final class EditDialogBinding {

    public final RelativeLayout root;

    public final FloatingActionButton fab;

    public final RecyclerView recyclerView;

    public final AutoCompleteTextView autoCompleteText;

    public final ImageEditText editText1;

    public final ImageEditText editText2;

    public final LinearLayout layout;

    public final SwitchMaterial reminderSwitch;

    public final MaterialTextView text2;

    public final MaterialTextView text;

    /**
     * Fields are filled by position and type: the third argument fills autoCompleteText, and the
     * fifth, linearLayout1, fills layout. The sixth fills text, the eighth recyclerView, the ninth
     * editText1, the eleventh reminderSwitch, the twelfth text2 and the thirteenth editText2.
     */
    public EditDialogBinding(RelativeLayout root, FloatingActionButton fab1, AutoCompleteTextView imageTextView, MaterialCardView linearLayout, LinearLayout linearLayout1, MaterialTextView imageEditText, TextInputLayout textInputLayout, RecyclerView textInputLayout1, ImageEditText recyclerView, TextInputLayout autoCompleteTextView, SwitchMaterial fileEditText, MaterialTextView switchMaterial, ImageEditText fileEditText2) {
        this.root = root;
        this.fab = fab1;
        this.autoCompleteText = imageTextView;
        this.layout = linearLayout1;
        this.text = imageEditText;
        this.recyclerView = textInputLayout1;
        this.editText1 = recyclerView;
        this.reminderSwitch = fileEditText;
        this.text2 = switchMaterial;
        this.editText2 = fileEditText2;
    }

    public static EditDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is returned unattached, and its own layout_ attributes are
        // not turned into layout params until a caller adds it.
        View root = inflater.inflate(R.layout.modify_someday_task_fragment, null, false);
        // The root must be a RelativeLayout for the cast. R.id.text fills the sixth argument and
        // so the field text; R.id.editText1 fills the ninth (editText1), R.id.text2 the twelfth
        // (text2) and R.id.editText2 the thirteenth (editText2).
        return new EditDialogBinding((RelativeLayout) root, RequiredView.find(root, R.id.fab), RequiredView.find(root, R.id.autoCompleteText),
                RequiredView.find(root, R.id.card), RequiredView.find(root, R.id.layout), RequiredView.find(root, R.id.text), RequiredView.find(root, R.id.noteInputLayout),
                RequiredView.find(root, R.id.recyclerView), RequiredView.find(root, R.id.editText1), RequiredView.find(root, R.id.titleInputLayout),
                RequiredView.find(root, R.id.reminderSwitch), RequiredView.find(root, R.id.text2), RequiredView.find(root, R.id.editText2));
    }

}
