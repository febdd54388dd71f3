/*
 * Builds the dialog for adding or editing an own question. onCreate copies type and question from
 * the arguments. onCreateDialog then inflates the layout, checks its three views one after another
 * and wraps them in a TextInputBinding. SaveQuestionListener later reads that binding. The Save
 * and Cancel buttons, plus Delete when a question is being edited, each get a listener holding
 * this fragment. onDismiss passes the dismissal on to a parent fragment that implements
 * OnDismissListener.
 */
package app.ui.questions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import app.binding.TextInputBinding;

import d.c.b.b.h.a.qu;

/**
 * Dialog to add, edit or delete an own question of one type. type and question come from the
 * arguments read in onCreate.
 */
public final class AddQuestionDialogFragment extends DialogFragment {

    public static final int REQUEST_CODE = 0;
    /**
     * Null until onCreateDialog succeeds; SaveQuestionListener reads inputField from it.
     */
    public TextInputBinding binding;
    /**
     * Stays 0 without arguments, and getInt also returns 0 for a missing key.
     */
    public int type;
    /**
     * Null or empty means a new question; any other value is the text being edited, and it turns
     * on the Delete button.
     */
    public String question;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        // The view is inflated with no parent because the dialog attaches it through setView.
        View view = layoutInflater.inflate(
                R.layout.add_own_question_dialog_view,
                null,
                false
        );
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.category;
        MaterialTextView category = (MaterialTextView) view.findViewById(R.id.category);
        if (category != null) {
            // missingId is updated before each lookup, so the exception names the first view that
            // is missing. For example, if category is found but filledTitleTextField is not, the
            // message names filledTitleTextField.
            missingId = R.id.filledTitleTextField;
            TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.filledTitleTextField);
            if (inputLayout != null) {
                missingId = R.id.ownQuestionEdit;
                TextInputEditText inputField = (TextInputEditText) view.findViewById(R.id.ownQuestionEdit);
                if (inputField != null) {
                    // The cast expects the layout root to be a LinearLayout; any other root type
                    // throws ClassCastException.
                    TextInputBinding binding = new TextInputBinding((LinearLayout) view, category, inputLayout, inputField);

                    this.binding = binding;
                    Context context = this.requireContext();
                    category.setText(
                            qu.getTypeTitle(context, this.type)
                    );
                    // Types passing qu.isAffirmationType get the affirmation hint instead of the layout default.
                    if (qu.isAffirmationType(this.type)) {
                        this.binding.inputLayout.setHint(this.requireContext()
                                .getString(R.string.label_hint_enter_affirmation));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setView(this.binding.rootLayout);
                    builder.setPositiveButton(this.getString(R.string.action_save), new SaveQuestionListener(this));

                    // When editing, the field is filled with the current text before the Delete
                    // button is added.
                    if (!(this.question == null || this.question.isEmpty())) {
                        this.binding.inputField.setText(this.question);
                        builder.setNeutralButton(this.getString(R.string.action_delete), new DeleteQuestionListener(this));
                    }

                    builder.setNegativeButton(this.getString(R.string.label_cancel), new CancelDialogListener(this));
                    AlertDialog dialog = builder.create();
                    return dialog;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full resource name
        // of the missing id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // With no arguments, type stays 0 and question stays null, so the dialog acts as a new
        // question of type 0.
        if (arguments != null) {
            this.type = arguments.getInt("type");
            this.question = arguments.getString("question");
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal is forwarded to the parent fragment only when it implements OnDismissListener. Otherwise nothing
        // else is notified.
        Fragment parent = this.getParentFragment();
        if (parent instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) parent).onDismiss(dialog);
        }

    }
}
