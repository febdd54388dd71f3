package app.someday.listeners;

import android.content.DialogInterface;

/**
 * No-op dialog click listener
 * Does nothing.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance is enough because the listener keeps no state.
     */
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    // Ignore input
    @Override
    public void onClick(DialogInterface dialogInterface, int input) {}
}
