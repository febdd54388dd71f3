package app.ui.questions;

import android.view.View;

import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A plain click triggers performLongClick on the holder's content view, reusing the long-click
 * handling.
 */
public final class ItemLongClickListener implements View.OnClickListener {

    public final QuestionItem.QuestionHolder holder;

    public ItemLongClickListener(QuestionItem.QuestionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FlexibleViewHolder holder = this.holder;
        holder.getContentView().performLongClick();
    }

}
