package app.ui.questions;

import android.view.View;

/**
 * A plain click triggers performLongClick on the holder's F() view, reusing the long-click
 * handling.
 */
public final class ItemLongClickListener implements View.OnClickListener {

    public final QuestionItem.ItemViewHolder holder;

    public ItemLongClickListener(QuestionItem.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        e.a.c.a holder = this.holder;
        holder.F().performLongClick();
    }

}
