package advertiser

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.binding.ButtonBarBinding
import com.google.android.material.textview.MaterialTextView
import com.syvonix.dailypositivefocus.R

/**
 * The host activity must implement DialogListener to receive any choice or dismissal.
 */
class WatchAdOrGoPremiumDialog() : DialogFragment() {

    private lateinit var binding: ButtonBarBinding

    interface DialogListener {
        fun onWatchAd(type: Int)
        fun onGoPremium()
        fun onDialogDismissed()
    }

    // Type of item will help to allow the ad rewarded at the time of return.
    var type: Int = DEFAULT_TYPE

    // Whether user clicked any of the buttons.
    var actionTaken = false

    companion object {
        /**
         * Type 0 falls to the else branch and gets the new-reminder title.
         */
        const val DEFAULT_TYPE = 0  // for reminder.

    }

    /**
     * Get the target type of reward ad that is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "type" key yields 0, the same as DEFAULT_TYPE. A recreated fragment
            // re-reads it from its arguments.
            type =  it.getInt("type")
        }
    }

    /**
     * Build the dialog view.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because AlertDialog supplies one. Each lookup below throws
        // with the missing ID's name, and the top-level view must be a LinearLayout.
        val view = requireActivity().getLayoutInflater()
                .inflate(R.layout.watch_ad_or_go_premium_dialog,
                null, false)
        // Every view of the layout is required.
        binding = ButtonBarBinding(
            view as LinearLayout,
            view.findViewById<ImageButton>(R.id.closeButton)
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.closeButton)),
            view.findViewById<Button>(R.id.goPremiumButton)
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.goPremiumButton)),
            view.findViewById<MaterialTextView>(R.id.title)
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.title)),
            view.findViewById<Button>(R.id.watchAdButton)
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.watchAdButton))
        )

        // Set the title text based on the type of reward.
        val title : String = when(type) {
            // Types 6 and 7 share a title. Unknown types, including 0 to 2, use the new-reminder
            // title.
            3 -> getString(R.string.label_to_add_new_task)
            4 -> getString(R.string.label_to_set_own_background)
            5 -> getString(R.string.label_to_edit_font)
            6,7 -> getString(R.string.label_to_edit_reminder)
            8 -> getString(R.string.label_to_add_new_journey_entry)
            9 -> getString(R.string.label_export_journal_reward)
            10 -> getString(R.string.label_export_tasks_reward)
            else -> getString(R.string.label_to_add_new_reminder)
        }
        binding.text.text = title

        // Build the dialog.
        var builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(),
            R.style.WatchAdOrPremiumAlertDialog)
        builder.setView(binding.root)

        // Add button click listeners.
        binding.button2.setOnClickListener(
                WatchAdClickListener(this@WatchAdOrGoPremiumDialog))
        // button1 is goPremiumButton and button2 is watchAdButton.
        binding.button1.setOnClickListener(
                GoPremiumClickListener(this@WatchAdOrGoPremiumDialog))
        binding.imageButton.setOnClickListener(
                DismissClickListener(this@WatchAdOrGoPremiumDialog))

        var dialog: AlertDialog = builder.create()

        return dialog
    }

    /**
     * When the dialog was dismissed without choosing an option, tell the listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The click listeners set actionTaken before dismissing, so only an unanswered close
        // notifies the activity.
        if (!actionTaken) {
            val activity = context
            if (activity is DialogListener) {
                activity.onDialogDismissed()
            }
        }
    }

    /**
     * Dismiss the dialog when the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        // The dialog never outlives a pause. A pause without a choice counts as a dismissal, so
        // the activity clears its reward listener.
        dismiss()
    }
}
