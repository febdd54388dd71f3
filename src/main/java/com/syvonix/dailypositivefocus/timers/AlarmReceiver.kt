/*
 * Handles alarm broadcasts that can carry up to three independent requests: an alarm id, a task id
 * and a someday-reminder flag. Each request is read from its own extra and acted on separately
 * within one onReceive pass. For an alarm id, the reminder row is looked up through the
 * DatabaseHelper held in SharedConfigHolder, and its type selects the notification text, title and
 * content intent. The notification is posted under the alarm id, with a group summary on Android O
 * and newer, and then qu.scheduleReminder is called. A task id is passed to qu.notifyTaskReminder,
 * while the someday flag reads the stored someday reminder and passes its alarm id and time to
 * qu.scheduleSomedayReminder.
 */
package com.syvonix.dailypositivefocus.timers

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.data.someday.createMoodIcon
import app.data.someday.getThemeColor
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import app.prefs.util.m
import d.c.b.b.h.a.qu
import timber.log.Timber

/**
 * Keeps no fields of its own. The only state it touches across calls is
 * SharedConfigHolder.sharedConfig, which each branch below creates with the application context if
 * it is still null.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        with(context) {
            // Zero is the default when the extra is absent, so 0 means no alarm request. Any alarm
            // id handled below is therefore non-zero.
            val alarmId = intent.getIntExtra("INTENT_EXTRA_ALARM_ID", 0)
            Timber.d("AlarmReceiver:onReceive alarmId $alarmId")

            if (alarmId != 0) {
                // When m.areRemindersEnabled returns false, the reminder row is never read and nothing is posted for
                // this alarm.
                val showNotification = if (!m.areRemindersEnabled(this)) {
                    Timber.d("getShowNotificationForAlarmId reminders disabled")
                    false
                } else {
                    // The holder is filled lazily here and checked again before each later use.
                    // Whichever branch runs first creates the DatabaseHelper, and the others reuse
                    // it.
                    if (SharedConfigHolder.sharedConfig == null) {
                        SharedConfigHolder.sharedConfig =
                            DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                    }
                    val reminder = SharedConfigHolder.sharedConfig!!.getItemById(alarmId)
                    // A reminder that is missing, or whose type is not in qu.getReminderTypes(), shows no
                    // notification.
                    reminder != null && qu.getReminderTypes().contains(reminder.type)
                }

                if (showNotification) {
                    if (SharedConfigHolder.sharedConfig == null) {
                        SharedConfigHolder.sharedConfig =
                            DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                    }
                    val db = SharedConfigHolder.sharedConfig!!
                    val query = "select * from items2 where id=$alarmId"
                    // The row is read again by raw query only to get its type column, which drives
                    // the text, title and content intent below.
                    val cursor: Cursor? = db.readableDatabase.rawQuery(query, null)
                    if (cursor != null) {
                        Timber.d(
                            "DailyPositiveDataBaseHandler:getData: %s",
                            DatabaseUtils.dumpCursorToString(cursor),
                        )
                    }
                    cursor?.moveToFirst()
                    // If the cursor is null, type falls back to 1. A non-null cursor is read at
                    // whatever row moveToFirst leaves it on.
                    val type = cursor?.getInt(cursor.getColumnIndex("type")) ?: 1
                    cursor?.close()

                    val notification: Notification

                    val builder: Notification.Builder
                    // From Android O onward a notification must name a channel, taken here from
                    // qu.createReminderChannel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder = Notification.Builder(this, qu.createReminderChannel(this))
                            .setContentText(qu.getNotificationText(this, type))
                            .setContentTitle(qu.getNotificationTitle(this, type))
                            .setOnlyAlertOnce(false)
                            .setGroup("grooppi")
                            .setAutoCancel(true)
                            .setShowWhen(true)
                            .setColor(
                                ContextCompat.getColor(
                                    this,
                                    getThemeColor(this)
                                )
                            )
                            .setWhen(System.currentTimeMillis()).setContentIntent(
                                qu.getSlidesIntent(this, alarmId, type)
                            )

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setSmallIcon(createMoodIcon())
                        } else {
                            builder.setSmallIcon(R.drawable.ic_baseline_mood_24)
                        }
                    } else {
                        builder = Notification.Builder(this).setContentText(
                            qu.getNotificationText(
                                this,
                                type
                            )
                        ).setContentTitle(
                            qu.getNotificationTitle(this, type)
                        )
                            .setAutoCancel(false).setContentIntent(
                                qu.getSlidesIntent(this, alarmId, type)
                            )

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.setSmallIcon(createMoodIcon())
                        } else {
                            builder.setSmallIcon(R.drawable.ic_baseline_mood_24)
                        }

                        // Before O, the sound is set on the notification itself. With sound
                        // disabled it is null. With sound enabled, an empty stored sound becomes
                        // the marker SILENT_SOUND, which the next step turns into null, so a
                        // stored "" ends with no sound, while any other stored string is parsed as
                        // the sound Uri.
                        var sound: Uri? = if (m.isReminderSoundEnabled(this)) {
                            Uri.parse(m.getReminderSound(this).takeIf { it.isNotEmpty() } ?: "SILENT_SOUND")
                        } else {
                            null
                        }
                        sound = if (Uri.parse("SILENT_SOUND") == sound) null else sound

                        builder.setSound(sound)
                        // setShowWhen exists only from API 17, hence the guard. The timestamp
                        // shown is the moment of building.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) builder.setShowWhen(
                            true
                        )
                            .setWhen(System.currentTimeMillis())
                    }

                    notification = builder.build()

                    // Group summary, only built on Android O and newer
                    var summaryNotification: Notification? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The summary shares the group key "grooppi" with the child built above.
                        // GROUP_ALERT_CHILDREN keeps the summary silent so that only the
                        // individual reminder alerts.
                        val summaryBuilder =
                            Notification.Builder(this, qu.createReminderChannel(this))
                                .setContentText(qu.getNotificationText(this, type))
                                .setContentTitle(
                                    qu.getNotificationTitle(this, type)
                                ).setOnlyAlertOnce(false)
                                .setGroupSummary(true)
                                .setGroup("grooppi")
                                .setAutoCancel(true)
                                .setShowWhen(true)
                                .setGroupAlertBehavior(Notification.GROUP_ALERT_CHILDREN)
                                .setColor(
                                    ContextCompat.getColor(
                                        this,
                                        getThemeColor(this)
                                    )
                                )
                                .setWhen(System.currentTimeMillis())
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            summaryBuilder.setSmallIcon(createMoodIcon())
                        } else {
                            summaryBuilder.setSmallIcon(R.drawable.ic_baseline_mood_24)
                        }
                        summaryNotification = summaryBuilder.build()
                    }

                    // Identifier of the notification. If notification with the same id has already been posted by your application
                    // and has not yet been canceled, it will be replaced by the updated information.
                    if (summaryNotification != null) {
                        // getActiveNotifications exists from API 23. This loop only logs the
                        // notifications that are already showing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val mNM = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            for (notif in mNM.activeNotifications) {
                                Timber.d("AlarmReceiver:onReceive notif ${notif.notification}")
                            }
                        }
                        var nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Posting under alarmId means a repeat of the same alarm replaces its
                        // earlier notification instead of adding another. The summary follows
                        // under id 0, which never equals alarmId because of the non-zero check
                        // above.
                        nm.notify(alarmId, notification)

                        nm = getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager
                        nm.notify(0, summaryNotification)
                    } else {
                        var nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        nm.notify(alarmId, notification)
                    }

                    // Reached only after a notification was posted. When reminders are off or the
                    // reminder is filtered out, this call is skipped as well.
                    qu.scheduleReminder(this, alarmId, false, -1, -1)
                }
            }

            // Read whether or not an alarm id was present, so one intent can trigger both
            // branches. 0L is the default when the extra is absent.
            val taskId = intent.getLongExtra("INTENT_EXTRA_TASK_ID", 0)
            Timber.d("AlarmReceiver:onReceive taskId $taskId")
            if (taskId != 0L) {
                qu.notifyTaskReminder(this, taskId)
            }

            // The flag carries no id. The reminder to act on comes from getSomedayReminder in the
            // database, and nothing happens if that returns null.
            val somedayReminder = intent.getBooleanExtra("INTENT_EXTRA_SOMEDAY_TASK_REMINDER", false)
            if (somedayReminder) {
                if (SharedConfigHolder.sharedConfig == null) {
                    SharedConfigHolder.sharedConfig =
                        DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                }
                val data = SharedConfigHolder.sharedConfig!!.getSomedayReminder()
                Timber.d("AlarmReceiver:onReceive someday reminder reminderId $data")
                if (data != null) {
                    // qu.notifySomedayTasksReminder runs only when m.areRemindersEnabled is true, but qu.scheduleSomedayReminder still runs for any non-null
                    // someday reminder.
                    if (m.areRemindersEnabled(this)) {
                        qu.notifySomedayTasksReminder(this, 1001)
                    }
                    qu.scheduleSomedayReminder(this, data.alarmId, data.alarmTime)
                }
            }
        }
    }
}
