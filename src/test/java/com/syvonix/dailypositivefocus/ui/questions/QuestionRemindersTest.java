/*
 * Robolectric tests that start the app from its launcher intent through the splash screen into
 * MainActivity, with premium on or off, then walk the question and affirmation flows. They move
 * through the bottom bar, list taps, options and context menus, the time picker and its repeat
 * screen, and then check the ReminderData rows in the shared DatabaseHelper against the alarms
 * held by ShadowAlarmManager. The controller field is kept so a test can pause and resume the
 * running main activity. alarmAt finds a reminder's alarm by building the same broadcast
 * PendingIntent with the reminder id as request code.
 */
package com.syvonix.dailypositivefocus.ui.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.repository.ReminderData;
import app.gopro.GoProListItem;
import app.prefs.util.m;
import app.ui.questions.SelectableItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.SplashScreenActivity;
import com.syvonix.dailypositivefocus.timers.AlarmReceiver;
import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsFragment;
import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsSelectionFragment;
import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;
import com.syvonix.dailypositivefocus.ui.timepicker.DailyPositiveTimePickerFragment;

import d.c.b.b.h.a.qu;

import daily.positive.affirmations.list.AffirmationItem;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Question and affirmation reminders, own questions and the affirmations list (J5-J9). */
@RunWith(RobolectricTestRunner.class)
public class QuestionRemindersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch and kept so a test can pause and resume the main activity to trigger its
     * reload.
     */
    private ActivityController<MainActivity> controller;

    /** Launcher -> splash -> main on the home screen; consent was given on an earlier start. */
    private MainActivity launch(boolean premium) {
        // These preferences are written before the splash is built, so the splash reads them on
        // its first run.
        m.setConsentDone(app, true);
        m.saveBooleanPreference(app, "PREFERENCES_SHOW_BATTERY_QUERY", false);
        // The package manager's launcher intent gives the splash the same intent a start from the
        // home screen would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Two seconds of fake time let the splash's delayed work run and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the start's purchase check, which finds no purchase.
        m.O(app, premium);
        // The main activity is built from the intent the splash started, so it receives whatever
        // that intent carries.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs only tasks already due on the main looper, without advancing the fake clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DatabaseHelper db() {
        return SharedConfigHolder.sharedConfig;
    }

    private static NavController nav(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment_content_main);
    }

    /**
     * The cast is unchecked: T is inferred from the assignment, so a wrong screen fails there with
     * a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * setSelectedItemId fires the bottom bar's listener just as a tap would, so navigation
     * follows.
     */
    private static void bottomBar(MainActivity main, int destination) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(destination);
        idle();
    }

    /** The row at position of a list on screen, all rows laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring with 0 (unspecified) and laying out 1000 by 10000 pixels binds rows far down
        // the list; findViewHolderForAdapterPosition returns null for unbound rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tap(RecyclerView list, int position) {
        View row = row(list, position);
        row.performClick();
        idle();
        return row;
    }

    private static void menu(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        idle();
    }

    /**
     * Simulates a long-press menu choice: the row position travels as the menu item's group id,
     * and the context-menu feature routes it through onMenuItemSelected.
     */
    private static void contextMenu(MainActivity main, int item, int position) {
        RoboMenuItem menuItem = new RoboMenuItem(item);
        menuItem.setGroupId(position);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menuItem);
        idle();
    }

    private static void setTime(DailyPositiveTimePickerFragment picker, int hour, int minute) {
        picker.binding.timePicker.setHour(hour);
        picker.binding.timePicker.setMinute(minute);
    }

    /** When the alarm of a reminder id goes off, or 0 when none is set. */
    private long alarmAt(int id) {
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so
        // a cancelled reminder yields 0. Matching uses the reminder id as request code and an
        // intent to AlarmReceiver.
        PendingIntent operation = PendingIntent.getBroadcast(app, id, new Intent(app, AlarmReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (operation != null && operation.equals(alarm.operation)) {
                return alarm.triggerAtTime;
            }
        }
        return 0;
    }

    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * The first child of a day's layout takes the click that toggles that day.
     */
    private static void check(View repeatScreen, int dayLayout) {
        ((ViewGroup) repeatScreen.findViewById(dayLayout)).getChildAt(0).performClick();
    }

    /**
     * Creates a reminder for two questions at 8:30 on Monday and Wednesday, then checks the stored
     * row, its alarm and the return to home.
     */
    @Test
    public void aQuestionReminderForTwoQuestionsOnMondayAndWednesdayIsSaved() {
        MainActivity main = launch(true);
        bottomBar(main, R.id.nav_questions);
        DailyPositiveQuestionsFragment questions = shown(main);
        questions.binding.addButton.performClick();
        idle();
        DailyPositiveSelectQuestionTypeFragment types = shown(main);
        tap(types.binding.optionsList, 0);
        DailyPositiveSelectItemsFragment items = shown(main);
        // Rows 1 and 2 are chosen; the saved ids are 0 and 1, since list positions are one above
        // the question ids.
        tap(items.binding.itemList, 1);
        tap(items.binding.itemList, 2);
        menu(main, R.id.action_next);
        DailyPositiveTimePickerFragment picker = shown(main);
        setTime(picker, 8, 30);
        // Tapping the picker's container opens the repeat screen, whose view is taken next.
        picker.binding.container.performClick();
        idle();
        View repeat = ((Fragment) shown(main)).requireView();
        check(repeat, R.id.checkMonLayout);
        check(repeat, R.id.checkEveryWedLayout);
        // Back returns to the time picker, whose hint then lists the chosen days.
        main.onBackPressed();
        idle();
        picker = shown(main);
        // The hint is the short day names joined by a single space, Monday first.
        assertEquals(app.getString(R.string.label_mon_short) + " " + app.getString(R.string.label_wed_short), picker.binding.hintText.getText().toString());
        menu(main, R.id.action_save);

        ReminderData saved = db().getItemByType(1);
        assertEquals(Arrays.asList(0, 1), saved.ids);
        assertEquals(8, saved.hour);
        assertEquals(30, saved.minute);
        // Repeat days are stored as Calendar constants: MONDAY is 2 and WEDNESDAY is 4.
        assertEquals(Arrays.asList(2, 4), saved.repeatIds);
        assertEquals(10000, saved.feature);
        Calendar alarm = at(alarmAt(saved.id));
        // The stored alarm time must equal the time the alarm manager was given.
        assertEquals(alarm.getTimeInMillis(), db().getActiveAlarm(saved.id).alarmTime);
        assertEquals(8, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));
        // The first alarm falls on the next Monday or Wednesday at 8:30, whichever comes first.
        assertTrue(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY).contains(alarm.get(Calendar.DAY_OF_WEEK)));
        assertEquals(app.getString(R.string.reminder_added), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_home, nav(main).getCurrentDestination().getId());
    }

    /**
     * Seeds a reminder row and its alarm, then edits its time through the context menu and finally
     * deletes it.
     */
    @Test
    public void aQuestionReminderIsListedEditedAndDeleted() {
        ContentValues row = new ContentValues();
        row.put("type", 2);
        row.put("feature", 10000);
        row.put("id", 4242);
        row.put("hour", 0);
        row.put("minute", 30);
        // Colon-separated lists: questions 0 and 1, repeat days 2 and 4, matching the ids and
        // Calendar days of the previous test.
        row.put("strings", "0:1");
        row.put("repeats", "2:4");
        db().getWritableDatabase().insert("items2", null, row);
        // The alarm is scheduled before launch so that the edit reschedules an existing alarm
        // instead of creating the first one.
        qu.scheduleReminder(app, 4242, true, 0, 30);
        MainActivity main = launch(true);
        bottomBar(main, R.id.nav_questions);
        DailyPositiveQuestionsFragment questions = shown(main);

        // Position 1 is the seeded reminder's row; its summary must match the summary built from
        // the stored row.
        View listed = row(questions.binding.itemList, 1);
        assertEquals(qu.getReminderSummary(app, db().getItemByType(2)), ((TextView) listed.findViewById(R.id.repeatingText)).getText().toString());
        contextMenu(main, R.id.action_edit, 1);
        DailyPositiveSelectItemsFragment items = shown(main);
        // Question id 0 is shown at list position 1, so that item is checked when the editor
        // opens.
        assertTrue(((SelectableItem) items.adapter.getItem(1)).checked);
        menu(main, R.id.action_next);
        DailyPositiveTimePickerFragment picker = shown(main);
        // The picker starts from the stored hour 0 before it is changed to 21:15.
        assertEquals(0, (int) picker.binding.timePicker.getHour());
        setTime(picker, 21, 15);
        menu(main, R.id.action_save);

        ReminderData edited = db().getItemByType(2);
        // Editing keeps the row's id 4242 instead of saving a new reminder.
        assertEquals(4242, edited.id);
        assertEquals(21, edited.hour);
        assertEquals(15, edited.minute);
        assertEquals(21, at(alarmAt(4242)).get(Calendar.HOUR_OF_DAY));
        assertEquals(alarmAt(4242), db().getActiveAlarm(4242).alarmTime);
        assertEquals(app.getString(R.string.reminder_updated), ShadowToast.getTextOfLatestToast());

        // Back on the questions list, the delete action is confirmed with the dialog's positive
        // button.
        bottomBar(main, R.id.nav_questions);
        contextMenu(main, R.id.action_delete, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(db().getItemByType(2));
        assertNull(db().getActiveAlarm(4242));
        // Deletion cancels the alarm as well, so no PendingIntent for 4242 is left and alarmAt
        // returns 0.
        assertEquals(0, alarmAt(4242));
        assertEquals(app.getString(R.string.removed_info), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Row 0 of the selection list opens a dialog for a question of one's own; it is tried first
     * with no text, then with text, then the question is deleted.
     */
    @Test
    public void anOwnQuestionIsAddedSelectedAndDeleted() {
        MainActivity main = launch(true);
        main.findViewById(R.id.button1).performClick();
        idle();
        tap(((DailyPositiveSelectQuestionTypeFragment) shown(main)).binding.optionsList, 0);
        DailyPositiveSelectItemsFragment items = shown(main);

        tap(items.binding.itemList, 0);
        // Confirming with the field left empty stores nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(db().getOwnQuestions(1).isEmpty());

        tap(items.binding.itemList, 0);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ownQuestionEdit)).setText("What made me proud today?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("What made me proud today?", db().getOwnQuestions(1).get(0).question);
        // The new question appears at position 1, already checked, and is the only selected id.
        SelectableItem own = (SelectableItem) items.adapter.getItem(1);
        assertEquals("What made me proud today?", own.title);
        assertTrue(own.checked);
        assertEquals(Arrays.asList(100000), items.getSelectedIds());

        // Tapping the own question again reopens its dialog, whose neutral button deletes it.
        tap(items.binding.itemList, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(db().getOwnQuestions(1).isEmpty());
        // With the own question gone, position 1 falls back to the first morning question.
        assertEquals(app.getResources().getStringArray(R.array.morning_questions)[0], ((SelectableItem) items.adapter.getItem(1)).title);
        assertEquals(app.getString(R.string.question_removed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A free user passes the watch-ad gate, then finds the chosen affirmations locked behind a
     * go-premium row.
     */
    @Test
    public void chosenAffirmationsAreLockedForAFreeUser() {
        MainActivity main = launch(false);
        main.findViewById(R.id.button3).performClick();
        idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog"))
                .getDialog().findViewById(R.id.watchAdButton).performClick();
        idle();
        tap(((DailyPositiveSelectQuestionTypeFragment) shown(main)).binding.optionsList, 0);
        DailyPositiveAffirmationsSelectionFragment selection = shown(main);
        assertTrue(selection.adapter.getItem(1) instanceof GoProListItem);
        assertEquals(View.GONE, selection.binding.infoCard.getVisibility());
        // The go-premium text starts GoPremiumActivity while the navigation stays on the selection
        // screen.
        tap(selection.binding.itemList, 1).findViewById(R.id.goProText).performClick();
        assertEquals(GoPremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.nav_affirmation_selection, nav(main).getCurrentDestination().getId());
    }

    /**
     * A premium user reaches the item list through selection row 1 and saves two affirmations.
     */
    @Test
    public void aPremiumUserSavesChosenAffirmations() {
        MainActivity main = launch(true);
        bottomBar(main, R.id.nav_affirmations);
        ((DailyPositiveAffirmationsFragment) shown(main)).binding.addButton.performClick();
        idle();
        tap(((DailyPositiveSelectQuestionTypeFragment) shown(main)).binding.optionsList, 0);
        tap(((DailyPositiveAffirmationsSelectionFragment) shown(main)).binding.itemList, 1);
        DailyPositiveSelectItemsFragment items = shown(main);
        tap(items.binding.itemList, 2);
        // Positions 2 and 4 are saved as ids 1 and 3, again one below the list position.
        tap(items.binding.itemList, 4);
        menu(main, R.id.action_next);
        menu(main, R.id.action_save);

        ReminderData saved = db().getItemByType(107);
        assertEquals(10001, saved.feature);
        assertEquals(Arrays.asList(1, 3), saved.ids);
        // The new reminder's first alarm lies in the future.
        assertTrue(alarmAt(saved.id) > System.currentTimeMillis());
    }

    /**
     * Saves two affirmations, checks the plural count text, deletes one and checks that a pause
     * and resume show the singular text.
     */
    @Test
    public void theLikedCountFollowsTheAffirmationsTable() {
        MainActivity main = launch(false);
        db().saveAffirmation("I am calm.");
        db().saveAffirmation("I'm enough.");
        bottomBar(main, R.id.nav_affirmations);
        DailyPositiveAffirmationsFragment list = shown(main);
        assertEquals(app.getString(R.string.affirmations_see_affirmations_you_liked_several, 2), liked(list));

        db().deleteAffirmation("I'm enough.");
        // The count is read again only after pause and resume; list is the same fragment object,
        // now showing updated data.
        controller.pause().resume();
        idle();
        assertEquals(app.getString(R.string.affirmations_see_affirmations_you_liked_one), liked(list));
    }

    /**
     * Returns the repeating text of the item with affirmation id 106, or null when no such item is
     * listed, which then fails the comparison.
     */
    private static String liked(DailyPositiveAffirmationsFragment list) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            Object item = list.adapter.getItem(i);
            if (item instanceof AffirmationItem && ((AffirmationItem) item).affirmationId == 106) {
                return ((AffirmationItem) item).repeatingText;
            }
        }
        return null;
    }
}
