/*
 * Forwards a premium-button click to the dialog's context when it is a DialogListener, then flags
 * the action so dismissal skips onDialogDismissed.
 */
package advertiser

import android.view.View

/**
 * Callback to respond on 'Go Premium' button click.
 */
class GoPremiumClickListener(private val dialog: WatchAdOrGoPremiumDialog)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = dialog.context
        if (activity is WatchAdOrGoPremiumDialog.DialogListener) {
            activity.onGoPremium()
        }
        dialog.actionTaken = true
        dialog.dismiss()
    }
}
