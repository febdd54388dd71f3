package app.themes.ui;

import android.content.DialogInterface;

/**
 * Holds no state, so any dialog can share INSTANCE.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Nothing to do; the dialog closes by itself.
    }
}
