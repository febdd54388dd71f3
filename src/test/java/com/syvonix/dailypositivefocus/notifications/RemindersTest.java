/*
 * Checks reminders from end to end under Robolectric. Rows are inserted into items2 as the time
 * picker would save them, and alarms are set by the app's scheduling calls or by a boot broadcast.
 * Firing through AlarmReceiver must post a notification and set the next alarm. Alarms are found
 * in the shadow alarm manager by the INTENT_EXTRA_ALARM_ID extra of their pending intents. Some
 * re-arming runs on background threads, so alarmFor can poll and several tests sleep first. The
 * last test drives the reminder settings screen through navigation.
 */
package com.syvonix.dailypositivefocus.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.SharedConfigHolder;
import app.prefs.util.m;

import com.syvonix.dailypositivefocus.BootCompletedReceiver;
import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.timers.AlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Reminders fire as notifications and are re-armed; the reminder settings (J14, J15). */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Used as the items2 row id, the alarm extra and the notification id. ID + 1 serves as an id
     * with no row.
     */
    private static final int ID = 4711;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows are taken per test instance, and each Robolectric test runs with its own application
     * and system services.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** An items2 row as the time picker saves it: every day at 8:00, the chosen text ids. */
    static void saveReminder(int id, int type, String strings) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // Types below 100 are stored with feature 10000 and the rest with 10001, so type 1 gets
        // 10000 and type 107 gets 10001.
        values.put("feature", type < 100 ? 10000 : 10001);
        values.put("id", id);
        values.put("hour", 8);
        values.put("minute", 0);
        values.put("strings", strings);
        values.put("repeats", "100");
        // Writes straight into the shared helper's database and arms nothing, so callers must
        // schedule or broadcast themselves.
        SharedConfigHolder.sharedConfig.getWritableDatabase().insert("items2", null, values);
    }

    /** The alarm set for this reminder id, waiting for work on background threads. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(int id, boolean wait) {
        // With wait set, this polls up to 100 rounds of 50 ms, about five seconds in all. Without
        // it, it makes one pass.
        for (int round = 0; round < (wait ? 100 : 1); round++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // A missing extra reads as 0, so an id of 0 would also match alarms that carry no
                // id.
                if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("INTENT_EXTRA_ALARM_ID", 0) == id) {
                    return alarm;
                }
            }
            // The sleep runs even after the single pass when wait is false, so a miss still costs
            // 50 ms.
            sleep(50);
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of quietly cutting the wait short.
            throw new AssertionError(e);
        }
    }

    private void sendAlarm(int id) {
        // Sends the same explicit broadcast a fired alarm would, then idles the main looper so the
        // receiver's main-thread work finishes before the checks.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("INTENT_EXTRA_ALARM_ID", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootRearmsTheSavedReminderForItsNextTime() {
        // Lets the re-arm started with the app finish first, so it cannot race with the row saved
        // next.
        sleep(300); // the start's own re-arm, on an empty database
        saveReminder(ID, 1, "0:1");
        // The package is set so the boot broadcast reaches the app's own receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(ID, true);
        assertNotNull(alarm);
        // The trigger time, read in the default time zone, must be 8:00 and fall within the next
        // 24 hours. At 9:30 now, for example, the next alarm is tomorrow at 8:00, 22.5 hours
        // ahead.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= 24 * 3_600_000L);
    }

    @Test
    public void otherActionsDoNotRearm() {
        sleep(300); // the start's own re-arm, on an empty database
        saveReminder(ID, 1, "0:1");
        // The receiver is called directly with another action. It must ignore that action, so
        // after 300 ms there is still no alarm for ID.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        sleep(300);
        assertNull(alarmFor(ID, false));
    }

    @Test
    public void firedAlarmPostsTheTypesNotificationAndSetsTheNextOne() {
        saveReminder(ID, 1, "0:1");
        // Arms the alarm for ID through the app's scheduling call, so there is one to fire.
        d.c.b.b.h.a.qu.scheduleReminder(app, ID, false, -1, -1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(ID, false);
        // fireAlarm sends the alarm's pending intent, and the idle that follows runs the
        // receiver's main-thread work.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is posted under the reminder id. Type 1 must use the morning questions
        // title and the questions text.
        Notification notification = notifications.getNotification(ID);
        assertEquals(app.getString(R.string.morning_questions_info_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.reminder_notification_questions),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // An alarm for ID must exist again after firing, which shows the receiver set the next
        // one.
        assertNotNull(alarmFor(ID, false));
    }

    @Test
    public void nothingIsPostedWhenRemindersAreOffOrTheRowIsMissing() {
        saveReminder(ID, 1, "0:1");
        // With reminders switched off, an alarm for an existing row posts nothing.
        m.saveBooleanPreference(app, "PREFERENCES_REMINDERS_ENABLED", false);
        sendAlarm(ID);
        assertEquals(0, notifications.size());

        m.saveBooleanPreference(app, "PREFERENCES_REMINDERS_ENABLED", true);
        // With reminders back on, an id that has no items2 row also posts nothing.
        sendAlarm(ID + 1);
        assertEquals(0, notifications.size());
    }

    @Test
    public void somedayReminderPostsAndOpensTheTaskList() {
        // The broadcast is sent straight away with the someday flag instead of waiting the hour,
        // and the notification is then read under id 1001.
        d.c.b.b.h.a.qu.scheduleSomedayReminder(app, 1002, System.currentTimeMillis() + 3_600_000L);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("INTENT_EXTRA_SOMEDAY_TASK_REMINDER", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The intent saved in the notification's content PendingIntent starts the activity, as a
        // tap would.
        Intent content = shadowOf(notifications.getNotification(1001).contentIntent).getSavedIntent();
        SomedayTasksReminderNotificationActivity tasks =
                Robolectric.buildActivity(SomedayTasksReminderNotificationActivity.class, content).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must move its nav host to the someday task list.
        assertEquals(R.id.nav_someday_tasks, Navigation.findNavController(tasks, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId());
    }

    @Test
    public void reminderSettingsCancelAndRearmAndStoreTheSound() {
        saveReminder(ID, 1, "0:1");
        // An armed alarm is needed so the settings screen has one to cancel.
        d.c.b.b.h.a.qu.scheduleReminder(app, ID, false, -1, -1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment_content_main);

        NotificationsFragment fragment = open(main, nav);
        fragment.binding.toggleSwitch.setChecked(false);
        fragment.binding.secondToggleSwitch.setChecked(false);
        fragment.binding.rowOne.performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // Result code -1 equals Activity.RESULT_OK.
        shadowOf(main).receiveResult(picker, -1, new Intent()); // the silent entry: no uri
        assertEquals("SILENT_SOUND", m.getReminderSound(app));
        assertEquals(app.getString(R.string.label_silence_tone), fragment.binding.labelText.getText().toString());
        assertTrue(!m.areRemindersEnabled(app) && !m.isReminderSoundEnabled(app));
        // Leaving the screen applies the switches, and with reminders off the alarm for ID must be
        // gone.
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarmFor(ID, false));

        // Reminders are switched back on in a freshly opened screen. Re-arming after leaving may
        // run on a background thread, so alarmFor waits.
        open(main, nav).binding.toggleSwitch.setChecked(true);
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alarmFor(ID, true));
    }

    /** Settings -> reminders, as the settings row opens it. */
    private static NotificationsFragment open(MainActivity main, NavController nav) {
        // Settings is opened first because the reminders action starts from that destination.
        nav.navigate(R.id.nav_settings);
        nav.navigate(R.id.actionSettingsToReminders);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        // The host's primary navigation fragment is the destination currently shown, which here is
        // the reminders screen.
        return (NotificationsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
