/*
 * Opens the info dialog for one question: on each click it passes the item's context and type, as
 * they are at that moment, to qu.showInfoDialog.
 */
package app.ui.questions;

import android.app.Activity;
import android.view.View;

import d.c.b.b.h.a.qu;

public final class QuestionInfoClickListener implements View.OnClickListener {

    public final QuestionItem item;

    public QuestionInfoClickListener(QuestionItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        QuestionItem item = this.item;
        // item.context must be an Activity. Any other Context makes this cast throw
        // ClassCastException.
        qu.showInfoDialog((Activity) item.context, item.type);
    }

}
