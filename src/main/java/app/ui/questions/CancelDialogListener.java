package app.ui.questions;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public final AddQuestionDialogFragment fragment;

    public CancelDialogListener(AddQuestionDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancel writes nothing. It only makes the same dismiss() call used after saving.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddQuestionDialogFragment fragment = this.fragment;
        fragment.dismiss();
    }

}
