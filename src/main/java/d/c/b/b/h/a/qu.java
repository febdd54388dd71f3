/*
 * Static helpers that share one lazily created DatabaseHelper, kept in
 * SharedConfigHolder.sharedConfig, and one TYPES table keyed by type id. Each schedule method
 * works out a time, arms an AlarmReceiver broadcast through schedule, and records an ActiveAlarm,
 * which rescheduleAll later reads back to re-arm task reminders; cancelAlarm and deleteAlarm undo
 * this by request code. Notifications all go through post, which creates the sound-keyed channel
 * before every notify. Titles, texts and summaries look types up through typeRow, and the rest
 * reads preferences through m to decide on ads, the review prompt and the battery query.
 */
package d.c.b.b.h.a;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.notifications.NotificationActivity;
import com.syvonix.dailypositivefocus.notifications.SomedayTasksReminderNotificationActivity;
import com.syvonix.dailypositivefocus.timers.AlarmReceiver;
import com.syvonix.dailypositivefocus.ui.someday.SomedayInfoActivity;

import ads.AdsViewModel;
import app.SharedConfigHolder;
import app.alarm.ActiveAlarm;
import app.data.repository.DatabaseHelper;
import app.data.repository.ReminderData;
import app.data.repository.SomedayTaskData;
import app.data.someday.BatteryQueryConfirmListener;
import app.data.someday.BatteryQueryOkListener;
import app.data.someday.CallbackClickListener;
import app.data.someday.RateAppClickListener;
import app.data.someday.RemindLaterClickListener;
import app.data.someday.ReviewFlowListener;
import app.data.someday.ReviewShownClickListener;
import app.prefs.util.m;
import app.someday.listeners.SomedayReminderData;
import app.ui.dialog.InfoDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's helper for reminders, alarms, notifications, type titles and texts, the info dialog,
 * the review prompt, the battery query and date formatting.
 * Types: 1 to 9 question times, 100 to 120 affirmations, 301 a task reminder, 1001 the someday
 * tasks reminder (1002 daily, 1003 weekly, 1004 monthly).
 */
public final class qu {
    /**
     * FLAG_IMMUTABLE keeps the intents fixed once created, and FLAG_UPDATE_CURRENT swaps in the
     * newest extras when an equal intent with the same request code already exists.
     */
    private static final int FLAGS = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    /**
     * These lists are fixed-size Arrays.asList views that c0 and f0 hand out directly, so callers
     * must not add to or remove from them.
     */
    private static final List<Integer> QUESTIONS = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9);
    private static final List<Integer> FREE_AFFIRMATIONS = Arrays.asList(107, 108, 109, 110, 111);
    /**
     * 104 is listed with these categories, although getTexts reads its texts from the database
     * rather than from a string array.
     */
    private static final List<Integer> PREMIUM_AFFIRMATIONS = Arrays.asList(104, 112, 113, 114, 115, 116, 117, 118, 119);
    /** Day labels for the repeat codes 2 (Monday) to 8 (Sunday). */
    private static final int[] DAYS = {R.string.label_mon_short, R.string.label_tue_short, R.string.label_wed_short,
            R.string.label_thu_short, R.string.label_fri_short, R.string.label_sat_short, R.string.label_sun_short};
    /** Type, title and built-in texts (0 = none). */
    private static final int[][] TYPES = {
            {1, R.string.morning_questions_info_title, R.array.morning_questions},
            {2, R.string.before_sleep_info_title, R.array.before_sleep_questions},
            {3, R.string.time_to_go_sleep_info_title, R.array.time_to_go_sleep_questions},
            {4, R.string.before_breakfast_info_title, R.array.before_breakfast_questions},
            {5, R.string.before_lunch_info_title, R.array.before_lunch_questions},
            {6, R.string.before_dinner_info_title, R.array.before_dinner_questions},
            {7, R.string.before_work_info_title, R.array.before_work_questions},
            {8, R.string.after_lunch_info_title, R.array.after_lunch_questions},
            {9, R.string.after_work_info_title, R.array.after_work_questions},
            {10, R.string.questions_read_more, 0},
            {99, R.string.affirmation_categories, 0},
            {100, R.string.random_affirmation_info_title, 0},
            {104, R.string.my_affirmation_info_title, 0},
            {105, R.string.random_affirmation_info_title, 0},
            {106, R.string.liked_affirmations, 0},
            {107, R.string.positive_thinking_affirmation_info_title, R.array.positive_thinking_affirmations},
            {108, R.string.be_happy_affirmation_info_title, R.array.be_happy_affirmations},
            {109, R.string.love_your_self_affirmation_info_title, R.array.love_your_self_affirmations},
            {110, R.string.smile_more_affirmation_info_title, R.array.smile_more_affirmations},
            {111, R.string.inner_peace_affirmation_info_title, R.array.inner_peace_affirmations},
            {112, R.string.plan_your_future_affirmation_info_title, R.array.plan_your_future_affirmations},
            {113, R.string.achieving_goals_affirmation_info_title, R.array.achieving_goals_affirmations},
            {114, R.string.stop_procrastination_affirmation_info_title, R.array.stop_procrastination_affirmations},
            {115, R.string.think_big_affirmation_info_title, R.array.think_big_affirmations},
            {116, R.string.money_affirmation_info_title, R.array.money_affirmations},
            {117, R.string.health_affirmation_info_title, R.array.health_affirmations},
            {118, R.string.relationship_affirmation_info_title, R.array.relationship_affirmations},
            {119, R.string.weight_loss_affirmation_info_title, R.array.weight_loss_affirmations},
            {120, R.string.affirmations_read_more, 0}};

    /**
     * Private so the class is used only through its static methods.
     */
    private qu() {
    }

    /**
     * Creates the helper on first use with the application context, so it holds no caller's
     * activity; later calls reuse the instance stored in SharedConfigHolder.
     */
    private static DatabaseHelper db() {
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        return SharedConfigHolder.sharedConfig;
    }

    /**
     * Linear search of TYPES; an unknown type gets a row with title and texts 0, which
     * getTypeTitle turns into an empty string and getTexts into an empty array.
     */
    private static int[] typeRow(int type) {
        for (int[] row : TYPES) {
            if (row[0] == type) {
                return row;
            }
        }
        return new int[]{type, 0, 0};
    }

    // ---- alarms ----

    private static void schedule(Context context, int requestCode, Intent intent, long time) {
        // The request code is the alarm id, so a second call with the same id replaces the earlier
        // alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, FLAGS);
        // setAndAllowWhileIdle lets the RTC_WAKEUP alarm fire while the device idles, at a
        // wall-clock time in milliseconds.
        AlarmManagerCompat.setAndAllowWhileIdle((AlarmManager) context.getSystemService(Context.ALARM_SERVICE),
                AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * Schedules the next occurrence of the items2 reminder id on one of its repeat days ("100" or
     * none = every day, 2 = Monday ... 8 = Sunday) at its hour/minute or secondary time; with
     * useTime the given hour/minute is a candidate too.
     */
    public static void scheduleReminder(Context context, int id, boolean useTime, int hour, int minute) {
        // A missing reminder leaves any earlier alarm untouched and saves nothing.
        ReminderData reminder = db().getItemById(id);
        if (reminder == null) {
            return;
        }
        List<int[]> times = new ArrayList<>();
        times.add(new int[]{reminder.hour, reminder.minute});
        // A secondary time of 0:00 counts as unset, so it is neither scheduled here nor shown by
        // getReminderSummary.
        if (reminder.secondaryHour != 0 || reminder.secondaryMinute != 0) {
            times.add(new int[]{reminder.secondaryHour, reminder.secondaryMinute});
        }
        // Callers pass a negative hour to skip the extra candidate, as rescheduleAll does with -1.
        if (useTime && hour >= 0) {
            times.add(new int[]{hour, minute});
        }
        long now = System.currentTimeMillis();
        long next = 0;
        // Days 0 to 7 are scanned, so when today's times have passed on the only repeat day, the
        // same weekday next week is still reached; the loop stops after the first day that yields
        // a future time. Example: on Monday at 10:00 with times 8:00 and 20:00 and repeat codes
        // {2}, day 0 gives 20:00 that Monday; with codes {3}, Monday is skipped and day 1 gives
        // Tuesday 8:00.
        for (int day = 0; day <= 7 && next == 0; day++) {
            for (int[] time : times) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, day);
                calendar.set(Calendar.HOUR_OF_DAY, time[0]);
                calendar.set(Calendar.MINUTE, time[1]);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                // Calendar numbers Monday to Saturday 2 to 7, which match the stored codes, while
                // Sunday is 1 and is mapped to the code 8.
                boolean repeats = reminder.repeatIds.isEmpty() || reminder.repeatIds.contains(100)
                        || reminder.repeatIds.contains(weekDay == Calendar.SUNDAY ? 8 : weekDay);
                // Within one day the earliest future candidate wins, whatever order the times were
                // added in.
                if (repeats && calendar.getTimeInMillis() > now && (next == 0 || calendar.getTimeInMillis() < next)) {
                    next = calendar.getTimeInMillis();
                }
            }
        }
        // No candidate in eight days happens only when repeatIds is non-empty and holds neither
        // 100 nor any of 2 to 8, and it leaves the reminder unscheduled.
        if (next == 0) {
            return;
        }
        // The alarm id goes both into the request code and into the extra that AlarmReceiver
        // receives.
        schedule(context, id, new Intent(context, AlarmReceiver.class).putExtra("INTENT_EXTRA_ALARM_ID", id), next);
        db().saveActiveAlarm(new ActiveAlarm(id, reminder.type, next, 0));
    }

    /** Re-arms every saved reminder, the someday tasks reminder and the pending task reminders. */
    public static void rescheduleAll(Context context) {
        DatabaseHelper db = db();
        // Only types from getReminderTypes are walked, so a reminder whose type c0 does not
        // currently return, such as a PREMIUM_AFFIRMATIONS id while m.x returns false, is not
        // re-armed here.
        for (int type : getReminderTypes()) {
            ReminderData reminder = db.getItemByType(type);
            if (reminder != null) {
                scheduleReminder(context, reminder.id, false, -1, -1);
            }
        }
        SomedayReminderData someday = db.getSomedayReminder();
        if (someday != null) {
            // The stored time may lie in the past; scheduleSomedayReminder moves it forward and
            // saves the new time again.
            scheduleSomedayReminder(context, someday.alarmId, someday.alarmTime);
        }
        long now = System.currentTimeMillis();
        for (ActiveAlarm alarm : db.getActiveAlarms()) {
            // Task alarms whose time has passed are skipped rather than fired late.
            if (alarm.type == 301 && alarm.alarmTime > now) {
                scheduleTaskReminder(context, alarm.alarmId, alarm.alarmTime);
            }
        }
    }

    /** Cancels the alarm with this id. */
    public static void cancelAlarm(Context context, int alarmId) {
        // The intent carries no extras, yet it still matches the scheduled one, because
        // PendingIntent matching compares the request code and the intent's component and action
        // but not extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, new Intent(context, AlarmReceiver.class), FLAGS);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the PendingIntent itself too means a later getBroadcast with the same request
        // code builds a fresh one.
        pendingIntent.cancel();
    }

    /** Cancels the alarm with this id and forgets it. */
    public static void deleteAlarm(Context context, int id) {
        cancelAlarm(context, id);
        // The saved record is removed after the alarm, so rescheduleAll no longer finds it among
        // the active alarms.
        db().deleteActiveAlarm(id);
    }

    /**
     * Stores and schedules the someday tasks reminder (alarm 1001): alarmId 1002 daily, 1003
     * weekly, 1004 monthly, first at time, else at the first repeat after now.
     */
    public static void scheduleSomedayReminder(Context context, int alarmId, long time) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(time);
        // Any alarmId other than 1003 and 1004 steps by days. The step repeats until the time is
        // after now: a daily time of 9:00 three days ago, at 10:00 today, goes through two days
        // ago, yesterday and today at 9:00, all still past, and ends tomorrow at 9:00.
        int field = alarmId == 1003 ? Calendar.WEEK_OF_YEAR : alarmId == 1004 ? Calendar.MONTH : Calendar.DAY_OF_YEAR;
        // A time already in the future is kept as given.
        while (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(field, 1);
        }
        DatabaseHelper db = db();
        // The advanced time is saved over the stored one, so the next rescheduleAll starts from
        // it.
        db.saveSomedayReminderData(new SomedayReminderData(alarmId, next.getTimeInMillis()));
        // The ActiveAlarm uses the fixed id 1001 and carries the chosen repeat id in its second
        // argument, the place where scheduleReminder passes the reminder type.
        db.saveActiveAlarm(new ActiveAlarm(1001, alarmId, next.getTimeInMillis(), 0));
        // Every someday reminder uses request code 1001, so rescheduling replaces the previous
        // one.
        schedule(context, 1001, new Intent(context, AlarmReceiver.class).putExtra("INTENT_EXTRA_SOMEDAY_TASK_REMINDER", true),
                next.getTimeInMillis());
    }

    /** Schedules the reminder of one someday task. */
    public static void scheduleTaskReminder(Context context, long taskId, long time) {
        // The cast keeps only the low 32 bits of taskId as the request code, while the full taskId
        // travels in the extra.
        schedule(context, (int) taskId, new Intent(context, AlarmReceiver.class).putExtra("INTENT_EXTRA_TASK_ID", taskId), time);
        // Type 301 is what rescheduleAll looks for when it re-arms task reminders.
        db().saveActiveAlarm(new ActiveAlarm(taskId, 301, time, 0));
    }

    // ---- notifications ----

    private static String channelId(Context context) {
        // Sound off and an empty sound each give a fixed id, and any other sound string is reduced
        // to the hex of its hashCode, so equal settings always map to the same channel id.
        String sound = m.isReminderSoundEnabled(context) ? m.getReminderSound(context) : "SILENT_SOUND";
        return "reminders_" + (sound.isEmpty() ? "default" : Integer.toHexString(sound.hashCode()));
    }

    /**
     * The reminder channel, created for the current sound settings. A channel keeps its sound, so
     * each setting has its own channel id.
     */
    public static String createReminderChannel(Context context) {
        String id = channelId(context);
        // The sound is read again here by the same rule as in channelId, so the id and the
        // channel's sound agree.
        String sound = m.isReminderSoundEnabled(context) ? m.getReminderSound(context) : "SILENT_SOUND";
        NotificationChannelCompat.Builder channel = new NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.reminders_channel_name));
        if ("SILENT_SOUND".equals(sound)) {
            // A null sound makes the channel silent; an empty sound skips both branches and keeps
            // the platform's default notification sound.
            channel.setSound(null, null);
        } else if (!sound.isEmpty()) {
            channel.setSound(Uri.parse(sound), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        NotificationManagerCompat.from(context).createNotificationChannel(channel.build());
        return id;
    }

    /** Deletes the channel of the current sound settings before they change. */
    public static void deleteReminderChannel(Context context) {
        // The id is computed from the current preferences, so calling this after they change would
        // target the new channel instead of the old one.
        NotificationManagerCompat.from(context).deleteNotificationChannel(channelId(context));
    }

    public static CharSequence getNotificationText(Context context, int type) {
        // Only the type range decides: 100 to 199 get the affirmation text, every other type the
        // question text.
        return context.getText(isAffirmationType(type) ? R.string.reminder_notification_affirmations : R.string.reminder_notification_questions);
    }

    public static CharSequence getNotificationTitle(Context context, int type) {
        return getTypeTitle(context, type);
    }

    /** Opens the reminder's slides. */
    public static PendingIntent getSlidesIntent(Context context, int alarmId, int type) {
        Intent intent = new Intent(context, NotificationActivity.class)
                .putExtra("INTENT_EXTRA_ALARM_ID", alarmId)
                .putExtra("INTENT_EXTRA_TYPE", type);
        // The alarm id doubles as the request code, so each reminder keeps its own PendingIntent
        // and its own type extra.
        return PendingIntent.getActivity(context, alarmId, intent, FLAGS);
    }

    private static void post(Context context, int id, CharSequence title, CharSequence text, Intent intent) {
        // id is both the notification id and the request code of its content intent, so posting
        // again with the same id replaces the shown notification. createReminderChannel runs on
        // every post so the channel for the current sound exists.
        NotificationManagerCompat.from(context).notify(id, new NotificationCompat.Builder(context, createReminderChannel(context))
                .setSmallIcon(R.drawable.ic_baseline_mood_24)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, FLAGS))
                .build());
    }

    /** Posts the reminder of one someday task; the task opens from it. */
    public static void notifyTaskReminder(Context context, long taskId) {
        SomedayTaskData task = db().getSomedayTask(taskId);
        if (task == null) {
            return;
        }
        // TextUtils.isEmpty treats null and an empty title alike, so a task without a title shows
        // its note.
        post(context, (int) taskId, context.getString(R.string.task_reminder_notification_title),
                TextUtils.isEmpty(task.title) ? task.note : task.title,
                new Intent(context, SomedayInfoActivity.class).putExtra("INTENT_EXTRA_TASK_ID", taskId));
        // The record is removed once the notification is posted; a missing task returns earlier
        // and keeps its record.
        db().deleteActiveAlarm(taskId);
    }

    /** Posts the someday tasks reminder. */
    public static void notifySomedayTasksReminder(Context context, int id) {
        post(context, id, context.getString(R.string.someday_tasks_reminder_notification_title),
                context.getString(R.string.someday_tasks_reminder_notification_text),
                new Intent(context, SomedayTasksReminderNotificationActivity.class));
    }

    // ---- types ----

    /** Question types (10000) or affirmation categories (10001) in use; premium ones only for premium. */
    public static List<Integer> c0(int contentType) {
        // Only 10000 selects questions; every other value, not just 10001, returns affirmation
        // ids.
        if (contentType == 10000) {
            return QUESTIONS;
        }
        // A fresh list is built on each call: five ids when m.x returns false, fourteen when it
        // returns true.
        List<Integer> ids = new ArrayList<>(FREE_AFFIRMATIONS);
        if (m.x(DailyPositiveFocusApplication.getAppContext())) {
            ids.addAll(PREMIUM_AFFIRMATIONS);
        }
        return ids;
    }

    /** Affirmation categories locked until premium. */
    public static List<Integer> f0(int contentType) {
        // Returns the shared fixed-size list or an immutable empty list, so the result must not be
        // modified.
        if (contentType == 10001 && !m.x(DailyPositiveFocusApplication.getAppContext())) {
            return PREMIUM_AFFIRMATIONS;
        }
        return Collections.emptyList();
    }

    /** Reminder types that may notify. */
    public static List<Integer> getReminderTypes() {
        // Nine question types followed by five or fourteen affirmation ids.
        List<Integer> types = new ArrayList<>(c0(10000));
        types.addAll(c0(10001));
        return types;
    }

    /** Whether the type is an affirmation one. */
    public static boolean isAffirmationType(int type) {
        // Example: 99 gives false and 120 gives true.
        return type >= 100 && type < 200;
    }

    /** Built-in texts of a category; 104 and 106 are the liked affirmations, 100 and 105 all. */
    public static String[] getTexts(Context context, int category) {
        // These two read the texts from the database, not from a resource array.
        if (category == 104 || category == 106) {
            return db().getAffirmations().toArray(new String[0]);
        }
        if (category == 100 || category == 105) {
            // Concatenates the arrays of the five free categories and the eight premium ones other
            // than 104, in list order; each recursive call ends in the resource branch below, so
            // the recursion is one level deep.
            List<String> texts = new ArrayList<>();
            for (int type : FREE_AFFIRMATIONS) {
                texts.addAll(Arrays.asList(getTexts(context, type)));
            }
            for (int type : PREMIUM_AFFIRMATIONS) {
                if (type != 104) {
                    texts.addAll(Arrays.asList(getTexts(context, type)));
                }
            }
            return texts.toArray(new String[0]);
        }
        int texts = typeRow(category)[2];
        // Rows with 0 in the texts column, such as 10, 99 and 120, give an empty array instead of
        // a resource lookup.
        return texts == 0 ? new String[0] : context.getResources().getStringArray(texts);
    }

    public static String getTypeTitle(Context context, int type) {
        int title = typeRow(type)[1];
        // An unknown type gives an empty string, not an exception.
        return title == 0 ? "" : context.getString(title);
    }

    /** Title of a reminder that shows random texts. */
    public static String getRandomTypeTitle(Context context, int type) {
        // The type title is inserted into the reminder_random_type_description format string.
        return context.getString(R.string.reminder_random_type_description, getTypeTitle(context, type));
    }

    /** Times and repeat days of a reminder. */
    public static String getReminderSummary(Context context, ReminderData reminder) {
        String times = formatTimeOfDay(context, reminder.hour, reminder.minute);
        if (reminder.secondaryHour != 0 || reminder.secondaryMinute != 0) {
            times = context.getString(R.string.reminder_two_times, times, formatTimeOfDay(context, reminder.secondaryHour, reminder.secondaryMinute));
        }
        StringBuilder days = new StringBuilder();
        // Codes are visited Monday to Sunday whatever order repeatIds stores them in, and the code
        // 100 skips the loop; example: repeatIds {8, 2} lists the Monday label, then the Sunday
        // label.
        for (int code = 2; code <= 8 && !reminder.repeatIds.contains(100); code++) {
            if (reminder.repeatIds.contains(code)) {
                days.append(days.length() > 0 ? " " : "").append(context.getString(DAYS[code - 2]));
            }
        }
        return context.getString(R.string.reminder_repeat_summary, times,
                days.length() == 0 ? context.getString(R.string.label_every_day) : days.toString());
    }

    public static int getRemoveReminderMessage(int type) {
        return isAffirmationType(type) ? R.string.remove_affirmation_reminder_message : R.string.remove_question_reminder_message;
    }

    /** Parses ids joined with ":". */
    public static List<Integer> parseIds(String ids) {
        List<Integer> result = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            // Example: " 3: 5" gives [3, 5] after trimming, and "3:" gives [3] since split drops
            // trailing empty parts; an empty middle part, as in "3::5", or any non-number throws
            // NumberFormatException.
            for (String id : ids.split(":")) {
                result.add(Integer.valueOf(id.trim()));
            }
        }
        return result;
    }

    // ---- dates ----

    /** Full date, e.g. for list headers. */
    public static String formatFullDate(long millis) {
        // These java.text formatters use the default locale and time zone at the moment of the
        // call.
        return DateFormat.getDateInstance(DateFormat.FULL).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        // Locale.US keeps the digits and pattern fixed across device languages; the time zone is
        // still the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Time of day, 12 or 24 hours as the device is set. */
    public static String formatTime(Context context, long millis) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    public static String formatTimeOfDay(Context context, int hour, int minute) {
        // The date part is today and the seconds come from now; only hour and minute show in the
        // formatted time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return formatTime(context, calendar.getTimeInMillis());
    }

    // ---- dialogs, ads, review, battery ----

    public static void showInfoDialog(Activity activity, int type) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        // The activity must be a FragmentActivity, otherwise the cast throws ClassCastException.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "InfoDialogFragment");
    }

    /** Free users watch an ad first. */
    public static boolean T(Context context) {
        return !m.x(context);
    }

    /** Free users get one interstitial until they have watched it. */
    public static boolean S(Context context, AdsViewModel model) {
        // True only while m.x returns false and the model has not recorded interstitialAdWatched.
        return !m.x(context) && !model.interstitialAdWatched;
    }

    /** The someday tasks reminder opens without an interstitial. */
    public static boolean isSomedayTasksReminder(Activity activity) {
        return activity instanceof SomedayTasksReminderNotificationActivity;
    }

    /** Asks for a review once something was saved, the timer has passed and it was not declined. */
    public static void askForReview(Activity activity) {
        // All three conditions must hold: the show flag is set, the shown preference is not true,
        // and the stored review time has been reached.
        if (m.getShowReviewDialog(activity) && !m.getBooleanPreference(activity, "PREFERENCES_IS_REVIEW_DIALOG_SHOWN", false)
                && System.currentTimeMillis() >= m.getReviewDialogTime(activity)) {
            // The flag is cleared before the flow starts, so a failing or unanswered request is
            // not retried on the next call.
            m.setShowReviewDialog(activity, false);
            ReviewManager manager = ReviewManagerFactory.create(activity);
            // ReviewFlowListener receives the completed request together with the manager and the
            // activity.
            manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(manager, activity));
        }
    }

    /** The app's own rate dialog, when the in-app review cannot run. */
    public static void showRateDialog(Activity activity) {
        new MaterialAlertDialogBuilder(activity, R.style.Theme_DailyPositive_Dialog_Alert)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app_rate, new RateAppClickListener(activity))
                .setNeutralButton(R.string.rate_app_later, new RemindLaterClickListener(activity))
                .setNegativeButton(R.string.rate_app_no_thanks, new ReviewShownClickListener(activity))
                .show();
    }

    /** Whether to ask about battery optimisation before setting a reminder. */
    public static boolean shouldAskBatteryQuery(Context context) {
        // The check needs API 23, where isIgnoringBatteryOptimizations first exists, and below
        // that the result is always false. The preference defaults to true, so the query shows
        // until it is turned off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && m.getBooleanPreference(context, "PREFERENCES_SHOW_BATTERY_QUERY", true)
                && !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** The auto-start settings of brands that stop background apps, or null. */
    private static ComponentName vendorSettings() {
        // Matches a fixed set of lowercase brand names; any other brand gets null.
        switch (Build.BRAND.toLowerCase(Locale.getDefault())) {
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "asus":
                return new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity");
            case "letv":
                return new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            default:
                return null;
        }
    }

    public static boolean hasAutoStartSettings() {
        return vendorSettings() != null;
    }

    /** Opens the brand's auto-start settings, else the battery optimisation request (result 1230). */
    public static void openBatterySettings(Fragment fragment) {
        ComponentName vendor = vendorSettings();
        // Without a known brand component, the system request to ignore battery optimisations is
        // opened for this app's package.
        Intent intent = vendor != null ? new Intent().setComponent(vendor)
                : new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + fragment.requireContext().getPackageName()));
        // The fragment receives the outcome in onActivityResult with request code 1230.
        fragment.startActivityForResult(intent, 1230);
    }

    /** Asks about battery optimisation; saving goes on through onSave. */
    public static void showBatteryQuery(Fragment fragment, Function0<Unit> onSave) {
        // Each of the three buttons is given onSave, and the settings and don't-ask buttons also
        // get the fragment.
        new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                .setTitle(R.string.battery_query_title)
                .setMessage(R.string.battery_query_message)
                .setPositiveButton(R.string.battery_query_open_settings, new BatteryQueryOkListener(fragment, onSave))
                .setNegativeButton(R.string.battery_query_not_now, new CallbackClickListener(onSave))
                .setNeutralButton(R.string.battery_query_dont_ask_again, new BatteryQueryConfirmListener(fragment, onSave))
                .show();
    }
}
