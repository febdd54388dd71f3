package daily.positive.affirmations.list;

import android.content.DialogInterface;

// Dialog button handler that takes no further action.
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * The handler keeps no state, so this one shared object can serve every dialog that needs it.
     */
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
