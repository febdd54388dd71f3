/*
 * Saves the dialog's text as an own question of the fragment's type. When a question is being
 * edited, its old entry is deleted first. For types passing qu.isAffirmationType, an affirmation
 * is saved next, and then the question is saved as checked. Any Exception in these steps is logged
 * through Timber and shown as a toast, and fragment.dismiss is not reached.
 */
package app.ui.questions;

import android.content.DialogInterface;
import android.widget.Toast;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;

import d.c.b.b.h.a.qu;

import timber.log.Timber;

public final class SaveQuestionListener implements DialogInterface.OnClickListener {

    public final AddQuestionDialogFragment fragment;

    public SaveQuestionListener(AddQuestionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddQuestionDialogFragment fragment = this.fragment;
        try {
            // String.valueOf turns a null getText result into the four-letter string null, which
            // counts as non-empty.
            String value = String.valueOf(fragment.binding.inputField.getText());
            // Only an empty string is skipped, so whitespace-only input is still saved. Either way
            // the dialog is then dismissed.
            if (!value.isEmpty()) {
                if (SharedConfigHolder.sharedConfig == null) {
                    SharedConfigHolder.sharedConfig = new DatabaseHelper(
                            DailyPositiveFocusApplication.getAppContext(),
                            false,
                            null,
                            4);
                }
                DatabaseHelper helper = SharedConfigHolder.sharedConfig;

                boolean newQuestion = fragment.question == null ||
                        fragment.question
                                .isEmpty();
                // An edited question replaces its previous entry.
                if (!newQuestion) {
                    // If a later step throws, the old entry is already gone and the catch block
                    // does not put it back.
                    helper.deleteOwnQuestion(fragment.type, fragment.question);
                }
                // Types passing qu.isAffirmationType are also stored as an affirmation, before the own-question
                // entry is written.
                if (qu.isAffirmationType(fragment.type)) {
                    helper.saveAffirmation(value);
                }
                // true stores the new or edited question as checked.
                helper.saveOwnQuestion(fragment.type, value, true);
            }
            fragment.dismiss();
        } catch (Exception e) {
            // Catches any Exception, including a null binding if the dialog view was never built.
            Timber.e(e);
            Toast.makeText(
                    fragment.requireActivity(),
                    R.string.save_not_succeed,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

}
