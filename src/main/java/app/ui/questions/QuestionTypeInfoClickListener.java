/*
 * Follows the same click path as QuestionInfoClickListener, but for a QuestionTypeItem: its
 * context and type are read at click time and passed to qu.showInfoDialog.
 */
package app.ui.questions;

import android.app.Activity;
import android.view.View;

import d.c.b.b.h.a.qu;

public final class QuestionTypeInfoClickListener implements View.OnClickListener {

    public final QuestionTypeItem callback;

    public QuestionTypeInfoClickListener(QuestionTypeItem callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        QuestionTypeItem callback = this.callback;
        // callback.context must be an Activity, otherwise this cast throws ClassCastException
        // before qu.showInfoDialog runs.
        qu.showInfoDialog((Activity) callback.context, callback.type);
    }

}
