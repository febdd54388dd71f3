/*
 * Dialog button listener whose click does nothing; it holds no state, so the single INSTANCE can
 * be shared.
 */
package app.ui.questions;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no op
    }

}
