package app.ui.dialog;

import android.view.View;

/**
 * Click listener bound to one InfoDialogFragment; every click dismisses it.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final InfoDialogFragment dialog;

    public DismissDialogClickListener(InfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
