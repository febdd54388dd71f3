/*
 * Holds references to the views of the someday_task_info_view layout that it looks up, so callers
 * reach them without repeated findViewById calls. The static inflate method builds the hierarchy,
 * optionally adds it to a parent, looks up each child by id through RequiredView.find and passes
 * the results positionally to the constructor, which only stores them. Several fields pair an
 * editable input (a TextInputLayout holding an ImageEditText or AutoCompleteTextView) with a
 * MaterialCardView and MaterialTextView of the same name plus Uneditable. The binding exposes both
 * of each pair and leaves it to callers which one to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText;

public final class AlarmFormBinding {
    /**
     * Top of the inflated layout; inflate casts the inflated view to RelativeLayout, so the
     * layout's root element must be one or a ClassCastException is thrown.
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final FloatingActionButton addImageFab;
    @NonNull
    public final AutoCompleteTextView categories;
    @NonNull
    public final MaterialTextView categoriesUneditable;
    @NonNull
    public final LinearLayout dateLayout;
    @NonNull
    public final MaterialTextView dateView;
    @NonNull
    public final SwitchMaterial doneSwitch;
    @NonNull
    public final TextInputLayout filledCategoriesTextField;
    @NonNull
    public final MaterialCardView filledCategoriesTextFieldUneditable;
    @NonNull
    public final TextInputLayout filledTitleTextField;
    @NonNull
    public final MaterialCardView filledTitleTextFieldUneditable;
    /**
     * Only the RecyclerView itself is stored; nothing here sets an adapter or layout manager, so
     * callers must attach them before it shows items.
     */
    @NonNull
    public final RecyclerView iconList;
    @NonNull
    public final ImageEditText noteEdit;
    @NonNull
    public final TextInputLayout noteFilledTextField;
    @NonNull
    public final MaterialCardView noteFilledTextFieldUneditable;
    @NonNull
    public final MaterialTextView noteUneditable;
    @NonNull
    public final SwitchMaterial reminderSwitch;
    @NonNull
    public final MaterialTextView timeView;
    @NonNull
    public final ImageEditText titleEdit;
    @NonNull
    public final MaterialTextView titleUneditable;

    public AlarmFormBinding(@NonNull RelativeLayout root, @NonNull FloatingActionButton addImageFab,
                            @NonNull AutoCompleteTextView categories, @NonNull MaterialTextView categoriesUneditable, @NonNull MaterialCardView nestedScrollView, @NonNull LinearLayout dateLayout,
                            @NonNull MaterialTextView dateView, @NonNull SwitchMaterial doneSwitch, @NonNull TextInputLayout filledCategoriesTextField, @NonNull MaterialCardView filledCategoriesTextFieldUneditable, @NonNull TextInputLayout filledTitleTextField, @NonNull MaterialCardView filledTitleTextFieldUneditable, @NonNull RecyclerView iconList, @NonNull ImageEditText noteEdit,
                            @NonNull TextInputLayout noteFilledTextField, @NonNull MaterialCardView noteFilledTextFieldUneditable, @NonNull MaterialTextView noteUneditable, @NonNull SwitchMaterial reminderSwitch,
                            @NonNull MaterialTextView timeView, @NonNull ImageEditText titleEdit, @NonNull MaterialTextView titleUneditable) {
        this.root = root;
        this.addImageFab = addImageFab;
        this.categories = categories;
        this.categoriesUneditable = categoriesUneditable;
        this.dateLayout = dateLayout;
        this.dateView = dateView;
        this.doneSwitch = doneSwitch;
        this.filledCategoriesTextField = filledCategoriesTextField;
        this.filledCategoriesTextFieldUneditable = filledCategoriesTextFieldUneditable;
        this.filledTitleTextField = filledTitleTextField;
        this.filledTitleTextFieldUneditable = filledTitleTextFieldUneditable;
        this.iconList = iconList;
        this.noteEdit = noteEdit;
        this.noteFilledTextField = noteFilledTextField;
        this.noteFilledTextFieldUneditable = noteFilledTextFieldUneditable;
        this.noteUneditable = noteUneditable;
        this.reminderSwitch = reminderSwitch;
        this.timeView = timeView;
        this.titleEdit = titleEdit;
        this.titleUneditable = titleUneditable;
    }

    @NonNull
    public static AlarmFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, because LayoutInflater.inflate
        // then returns the layout's own root rather than parent, which the RelativeLayout cast at
        // the return needs; parent is still passed so the root gets layout params generated by it.
        View root = inflater.inflate(R.layout.someday_task_info_view, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments are positional and must follow the constructor's parameter order exactly; the
        // fifth lookup, R.id.dateCard, fills the nestedScrollView parameter. Swapping two lookups
        // of the same view type would still compile and bind a field to the wrong view.
        return new AlarmFormBinding((RelativeLayout) root, RequiredView.find(root, R.id.addImageFab), RequiredView.find(root, R.id.categories),
                RequiredView.find(root, R.id.categoriesUneditable), RequiredView.find(root, R.id.dateCard), RequiredView.find(root, R.id.dateLayout),
                RequiredView.find(root, R.id.dateView), RequiredView.find(root, R.id.doneSwitch), RequiredView.find(root, R.id.filledCategoriesTextField),
                RequiredView.find(root, R.id.filledCategoriesTextFieldUneditable), RequiredView.find(root, R.id.filledTitleTextField),
                RequiredView.find(root, R.id.filledTitleTextFieldUneditable), RequiredView.find(root, R.id.iconList), RequiredView.find(root, R.id.noteEdit),
                RequiredView.find(root, R.id.noteFilledTextField), RequiredView.find(root, R.id.noteFilledTextFieldUneditable),
                RequiredView.find(root, R.id.noteUneditable), RequiredView.find(root, R.id.reminderSwitch), RequiredView.find(root, R.id.timeView),
                RequiredView.find(root, R.id.titleEdit), RequiredView.find(root, R.id.titleUneditable));
    }

}
