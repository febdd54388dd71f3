/*
 * Stateless dialog button listener with an empty onClick, shared through its single INSTANCE
 * field.
 */
package app.ui.questions;

import android.content.DialogInterface;

public final class NoOpSelectTypeListener implements DialogInterface.OnClickListener {

    public static final NoOpSelectTypeListener INSTANCE = new NoOpSelectTypeListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no op
    }

}
