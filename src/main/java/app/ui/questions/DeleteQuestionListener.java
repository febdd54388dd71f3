package app.ui.questions;

import android.content.DialogInterface;
import android.widget.Toast;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;

import d.c.b.b.h.a.qu;

public final class DeleteQuestionListener implements DialogInterface.OnClickListener {

    public final AddQuestionDialogFragment fragment;

    public DeleteQuestionListener(AddQuestionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddQuestionDialogFragment fragment = this.fragment;
        // For types passing qu.isAffirmationType the affirmation copy is removed first, then the own-question
        // entry, so both stores lose the text.
        if (qu.isAffirmationType(fragment.type)) {
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = new DatabaseHelper(
                        DailyPositiveFocusApplication.getAppContext(),
                        false,
                        null,
                        4);
            }
            DatabaseHelper helper = SharedConfigHolder.sharedConfig;
            helper.deleteAffirmation(fragment.question);
        }
        // Checked again because the branch above may not run. When it did run, the same shared
        // helper is reused.
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(),
                    false,
                    null,
                    4);
        }
        DatabaseHelper helper = SharedConfigHolder.sharedConfig;
        helper.deleteOwnQuestion(fragment.type, fragment.question);
        // The toast and dismiss call run outside any try block, so a database exception here propagates
        // out of onClick.
        Toast.makeText(
                fragment.requireActivity(),
                R.string.question_removed,
                Toast.LENGTH_LONG
        ).show();
        fragment.dismiss();
    }

}
