/*
 * Forwards a watch-ad click, with the dialog's reward type, to its context when it is a
 * DialogListener, then flags the action before dismissing.
 */
package advertiser

import android.view.View

/**
 * Callback to respond on 'Watch Ad' button click.
 */
class WatchAdClickListener(private val dialog: WatchAdOrGoPremiumDialog)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = dialog.context
        if (activity is WatchAdOrGoPremiumDialog.DialogListener) {
            activity.onWatchAd(dialog.type)
        }
        dialog.actionTaken = true
        dialog.dismiss()
    }
}
