/*
 * Drives a reminder settings screen. onCreateView inflates the layout, wraps its views in a
 * SettingsRowsBinding, and sets two switches and a tone label from the values returned by m. It
 * also attaches the click and toggle listeners. onActivityResult stores the tone picked for
 * request code 10034 and refreshes the label. onResume shows the battery optimization row
 * depending on PowerManager. onDestroy either launches qu.rescheduleAll or cancels each active
 * alarm, depending on m.areRemindersEnabled. binding is the only state the fragment keeps, and
 * every method except getReminderToneTitle and onDestroy reads it.
 */
package com.syvonix.dailypositivefocus.notifications

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import app.prefs.util.m
import d.c.b.b.h.a.qu
import app.SharedConfigHolder
import app.binding.SettingsRowsBinding
import app.data.repository.DatabaseHelper
import app.alarm.ActiveAlarm
import app.notifications.ui.BatteryOptimizationClickListener
import app.notifications.ui.PermissionRequestClickListener
import app.notifications.ui.ReminderSoundToggleListener
import app.notifications.ui.ReminderToggleListener
import app.notifications.ui.RingtonePickerClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * onCreateView must run first, since onResume and onActivityResult read binding without checking
 * whether it is initialized.
 */
class NotificationsFragment : Fragment() {

    /**
     * Assigned only in onCreateView, which either sets it or throws, so any later lifecycle
     * callback finds it initialized.
     */
    lateinit var binding: SettingsRowsBinding

    companion object {
        const val UNSET_FLAG = 0
    }


    /**
     * Handles results only for request code 10034 that carry data; any other code, or a null
     * Intent, leaves the stored sound and the label unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the ringtone picker
        if (requestCode == 10034 && data != null) {
            // The extra is read as a Parcelable and cast to Uri, so a missing extra gives a null
            // uri rather than an exception.
            var uri: Uri? = data.getParcelableExtra<Parcelable>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) as Uri?
            if (Settings.System.DEFAULT_RINGTONE_URI == uri) {
                uri = Settings.System.DEFAULT_NOTIFICATION_URI
            }

            val context = requireContext()
            // Runs on every handled result before the new sound is saved, even when the picked
            // tone equals the stored one.
            qu.deleteReminderChannel(context)
            // A null pick becomes the literal "SILENT_SOUND", the marker getReminderToneTitle
            // checks for; any other pick is stored as its URI string.
            val soundUri: String = uri?.toString() ?: "SILENT_SOUND"
            m.saveStringPreference(context, "PREFERENCES_REMINDER_SOUND", soundUri)

            // The label is built from the value read back through m.getReminderSound, not from soundUri. An empty
            // result shows the default tone title.
            val newSound = m.getReminderSound(context)
            // Uri.parse keeps the original text, so a stored "SILENT_SOUND" still matches the
            // silence check in getReminderToneTitle.
            val uriValue = if (newSound.isEmpty()) null else Uri.parse(newSound)
            binding.labelText.text = getReminderToneTitle(uriValue)
        }
    }

    /**
     * Resolves a display title in three steps: the silence marker gives the silence label, a
     * resolvable ringtone gives its own title, and everything else falls back to the default tone
     * label.
     */
    fun getReminderToneTitle(uriValue: Uri?): String {
        var title: String? = null
        if (uriValue != null) {
            // The comparison is on the whole string, so only the exact marker counts as silence; a
            // URI that merely contains it goes to RingtoneManager.
            if ("SILENT_SOUND" == uriValue.toString()) {
                title = getString(R.string.label_silence_tone)
            } else {
                // getRingtone can return null for a URI it cannot resolve; title then stays null
                // and the default label is used.
                val ringtoneValue = RingtoneManager.getRingtone(requireContext(), uriValue)
                if (ringtoneValue != null) {
                    title = ringtoneValue.getTitle(requireContext())
                }
            }
        }
        // A null title covers three cases: a null uriValue, an unresolvable ringtone, and a
        // ringtone whose getTitle returned null.
        if (title == null) {
            return getString(R.string.label_default_tone)
        }
        return title
    }

    /**
     * Looks up fourteen views in a fixed order, and builds the binding only when every lookup
     * succeeds. It then wires each row from stored values and listeners. Any missing view ends in
     * the exception at the bottom of the method.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val rootView = layoutInflater.inflate(R.layout.notifications_view, null, false)
        // id is overwritten before each lookup, so when a lookup fails it still holds that view's
        // ID. The exception message then names the first view that is missing, not the last one in
        // the list.
        var id = R.id.batteryExtraInfo
        val batteryExtraInfo = rootView.findViewById<MaterialTextView>(id)
        if (batteryExtraInfo != null) {
            id = R.id.batteryExtraTitle
            val batteryExtraTitle = rootView.findViewById<MaterialTextView>(id)
            if (batteryExtraTitle != null) {
                id = R.id.batteryInfo
                val batteryInfo = rootView.findViewById<MaterialTextView>(id)
                if (batteryInfo != null) {
                    id = R.id.batteryOptimazationExtraInfoLayout
                    val batteryOptimazationExtraInfoLayout = rootView.findViewById<View>(id)
                    if (batteryOptimazationExtraInfoLayout != null) {
                        id = R.id.batteryOptimazationLayout
                        val batteryOptimazationLayout = rootView.findViewById<View>(id)
                        if (batteryOptimazationLayout != null) {
                            id = R.id.batteryTitle
                            val batteryTitle = rootView.findViewById<MaterialTextView>(id)
                            if (batteryTitle != null) {
                                id = R.id.continueImageView
                                val continueImageView = rootView.findViewById<ShapeableImageView>(id)
                                if (continueImageView != null) {
                                    id = R.id.disableNotifications
                                    val disableNotifications = rootView.findViewById<View>(id)
                                    if (disableNotifications != null) {
                                        id = R.id.disableSwitch
                                        val disableSwitch = rootView.findViewById<SwitchMaterial>(id)
                                        if (disableSwitch != null) {
                                            id = R.id.reminderTone
                                            val reminderTone = rootView.findViewById<MaterialTextView>(id)
                                            if (reminderTone != null) {
                                                id = R.id.selectToneLayout
                                                val selectToneLayout = rootView.findViewById<View>(id)
                                                if (selectToneLayout != null) {
                                                    id = R.id.silentTone
                                                    val silentTone = rootView.findViewById<View>(id)
                                                    if (silentTone != null) {
                                                        id = R.id.soundSwitch
                                                        val soundSwitch = rootView.findViewById<SwitchMaterial>(id)
                                                        if (soundSwitch != null) {
                                                            // Every argument is non-null here, because each
                                                            // lookup was checked before this call.
                                                            binding = SettingsRowsBinding(
                                                                rootView,
                                                                batteryExtraInfo,
                                                                batteryExtraTitle,
                                                                batteryInfo,
                                                                batteryOptimazationExtraInfoLayout,
                                                                batteryOptimazationLayout,
                                                                batteryTitle,
                                                                continueImageView,
                                                                disableNotifications,
                                                                disableSwitch,
                                                                reminderTone,
                                                                selectToneLayout,
                                                                silentTone,
                                                                soundSwitch
                                                            )
                                                            val context = requireContext()

                                                            // The checked state is set before the listener is
                                                            // attached, so loading the stored value does not
                                                            // trigger ReminderToggleListener; swapping the two
                                                            // statements would fire it on every view creation.
                                                            binding.toggleSwitch.isChecked =
                                                                m.areRemindersEnabled(context)
                                                            binding.toggleSwitch.setOnCheckedChangeListener(
                                                                ReminderToggleListener(
                                                                    this,
                                                                    context
                                                                )
                                                            )

                                                            // Same order for the sound switch, for the same
                                                            // reason: ReminderSoundToggleListener only sees
                                                            // changes made by the user.
                                                            binding.secondToggleSwitch.isChecked =
                                                                m.isReminderSoundEnabled(context)
                                                            binding.secondToggleSwitch.setOnCheckedChangeListener(
                                                                ReminderSoundToggleListener(
                                                                    this,
                                                                    context
                                                                )
                                                            )

                                                            // An empty stored sound goes to getReminderToneTitle
                                                            // as null and shows the default tone label; any
                                                            // other value is parsed as a Uri first, the same as
                                                            // in onActivityResult.
                                                            val sound: String =
                                                                m.getReminderSound(
                                                                    requireContext()
                                                                )
                                                            binding.labelText.text = if (sound.isEmpty()) {
                                                                getReminderToneTitle(null)
                                                            } else {
                                                                getReminderToneTitle(Uri.parse(sound))
                                                            }


                                                            // The tone row always opens the picker through
                                                            // RingtonePickerClickListener, whatever the state of
                                                            // the two switches.
                                                            binding.rowOne.setOnClickListener(
                                                                RingtonePickerClickListener(
                                                                    this
                                                                )
                                                            )
                                                            // Below API 26 the autostart row is always hidden.
                                                            // From API 26 it is hidden only when
                                                            // qu.hasAutoStartSettings() returns false.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                if (qu.hasAutoStartSettings()) {
                                                                    binding.subtitleText.text =
                                                                        getString(R.string.to_get_notifications_extra_title_common)
                                                                    // Build.BRAND is lowercased before matching, so
                                                                    // "HONOR" and "Honor" both map to the Huawei text.
                                                                    // Brands not listed get an empty string, which
                                                                    // leaves the row visible with only the common
                                                                    // subtitle.
                                                                    binding.titleText.text =
                                                                        when (Build.BRAND.lowercase(
                                                                            Locale.getDefault()
                                                                        )) {
                                                                            "huawei", "honor" -> {
                                                                                context.getString(R.string.to_get_notifications_info_huawei)
                                                                            }

                                                                            "xiaomi" -> {
                                                                                context.getString(R.string.to_get_notifications_info_xiaomi)
                                                                            }

                                                                            "asus" -> {
                                                                                context.getString(R.string.to_get_notifications_info_asus)
                                                                            }

                                                                            "letv" -> {
                                                                                context.getString(R.string.to_get_notifications_info_letv)
                                                                            }

                                                                            "oppo" -> {
                                                                                context.getString(R.string.to_get_notifications_info_oppo)
                                                                            }

                                                                            "vivo" -> {
                                                                                context.getString(R.string.to_get_notifications_info_vivo)
                                                                            }

                                                                            else -> {
                                                                                ""
                                                                            }
                                                                        }
                                                                } else {
                                                                    // When qu.hasAutoStartSettings() is false the row is hidden, but the
                                                                    // click listener below is still attached.
                                                                    binding.dividerTop.visibility =
                                                                        View.GONE
                                                                }
                                                                // Attached on API 26 and above whatever the outcome
                                                                // of the check, so the listener exists even when the
                                                                // row is hidden.
                                                                binding.dividerTop.setOnClickListener(
                                                                    PermissionRequestClickListener(
                                                                        this
                                                                    )
                                                                )
                                                            } else {
                                                                binding.dividerTop.visibility =
                                                                    View.GONE
                                                            }
                                                            // Attached on all API levels; whether this row can
                                                            // be seen is decided separately, in onResume.
                                                            binding.dividerMiddle.setOnClickListener(
                                                                BatteryOptimizationClickListener(this)
                                                            )


                                                            return binding.rootView
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById call returned null; getResourceName turns the stored id
        // into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
    }

    /**
     * Applies the final state of the reminder switch once the screen is destroyed, instead of on
     * every toggle.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The application context is used because the launched coroutine is not tied to this
        // fragment's lifecycle and can keep running after it.
        val context = DailyPositiveFocusApplication.getAppContext()
        // Reschedule the reminders when enabled, otherwise cancel every active alarm
        if (m.areRemindersEnabled(context)) {
            // Rescheduling runs on Dispatchers.IO inside GlobalScope, so onDestroy returns without
            // waiting for qu.rescheduleAll to finish.
            GlobalScope.launch(Dispatchers.IO) {
                qu.rescheduleAll(context)
            }
        } else {
            // SharedConfigHolder.sharedConfig is created here only if still null; an existing
            // instance is reused, so this method creates at most one DatabaseHelper.
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            }
            val activeAlarms: List<ActiveAlarm> = SharedConfigHolder.sharedConfig!!.getActiveAlarms()
            // Unlike the other branch, cancelling runs synchronously on the calling thread, one
            // qu.cancelAlarm call per active alarm. An empty list cancels nothing.
            for (alarmData in activeAlarms) {
                qu.cancelAlarm(context, alarmData.alarmId.toInt())
            }
        }
    }

    /**
     * The check runs on every resume, so the row's visibility is updated when the user comes back
     * to this screen from elsewhere.
     */
    override fun onResume() {
        super.onResume()
        // The PowerManager is taken from the host activity, so requireActivity throws if the
        // fragment is not attached at this point.
        val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager

        // The battery optimization row is shown only while the app is still optimized
        binding.dividerMiddle.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
