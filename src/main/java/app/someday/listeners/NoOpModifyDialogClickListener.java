package app.someday.listeners;

import android.content.DialogInterface;

/**
 * No-op dialog click listener
 * Does nothing.
 */
public final class NoOpModifyDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance serves every dialog, since the listener keeps no state.
     */
    public static final NoOpModifyDialogClickListener instance = new NoOpModifyDialogClickListener();

    // Ignore input
    @Override
    public void onClick(DialogInterface dialogInterface, int input) {}
}
