package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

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
        DialogFragment infoDialogFragment = this.dialog;
        int defaultType = InfoDialogFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(infoDialogFragment, "this$0");
        infoDialogFragment.dismiss();
    }
}
