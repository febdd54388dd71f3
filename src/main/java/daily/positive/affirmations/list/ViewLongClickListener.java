/*
 * Turns a tap into a long click on the view it was built with, which is the row view that
 * AffirmationViewHolder passes in, not the tapped button.
 */
package daily.positive.affirmations.list;

import android.view.View;

public final class ViewLongClickListener implements View.OnClickListener {
    public final View view;

    public ViewLongClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.performLongClick();
    }
}
