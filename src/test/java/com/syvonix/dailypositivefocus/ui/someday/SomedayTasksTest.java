/*
 * End-to-end Robolectric tests of someday tasks, driven through MainActivity's navigation,
 * fragments and menu items. They add, edit, finish and delete tasks, set a weekly reminder, attach
 * images through a gallery result, and search. Results are checked in three places: the list
 * adapters, the database reached through SharedConfigHolder.sharedConfig, and the shadow
 * AlarmManager. One activity is kept per test in main. openTasks() navigates back to the tasks
 * screen so its lists are built again from stored data, and the search and reminder screens are
 * started by hand, with their results fed back into main.
 */
package com.syvonix.dailypositivefocus.ui.someday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.repository.SomedayTaskData;
import app.data.someday.FileBackupPair;
import app.someday.listeners.SomedayReminderData;
import app.someday.listeners.SomedaySearchItem;
import app.someday.listeners.SomedayTaskItem;
import app.someday.listeners.SomedayTasksFragment;
import app.prefs.util.m;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.search.SearchSomedayTasksActivity;
import com.syvonix.dailypositivefocus.ui.search.SomedayTaskSuggestionsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Someday tasks, reached through the app's navigation from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SomedayTasksTest {
    /**
     * Milliseconds in a day. Reminders are set one or two days ahead so they are always in the
     * future.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void userWhoDeclinedTheBatteryQuery() {
        // Stored before any activity is built, so MainActivity starts with this preference already
        // false.
        m.saveBooleanPreference(app, "PREFERENCES_SHOW_BATTERY_QUERY", false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static DatabaseHelper db() {
        // The shared database instance. Tests read back what the screens wrote and seed rows
        // straight into it.
        return SharedConfigHolder.sharedConfig;
    }

    private void openTasks() {
        // Only the first call builds the activity. Later calls push a new tasks destination, whose
        // pages reload the current rows.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            // premium (the store answered unpaid at start): adding goes without the watch-ad step
            m.O(app, true);
        }
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main).navigate(R.id.nav_someday_tasks);
        idle();
    }

    private List<Fragment> navFragments() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getFragments();
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Searching from the end returns the most recently added fragment of the type.
        List<Fragment> fragments = navFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /** The open (false) or done (true) page of the tasks screen on top. */
    private SomedayTasksFragment page(boolean done) {
        // Both pages are children of the tab fragment and differ only in the IS_DONE_EXTRA
        // argument. Both must have been created, or this throws.
        for (Fragment page : shown(SomedayTasksTabFragment.class).getChildFragmentManager().getFragments()) {
            if (page.requireArguments().getBoolean("IS_DONE_EXTRA") == done) {
                return (SomedayTasksFragment) page;
            }
        }
        throw new AssertionError("no page");
    }

    private static List<SomedayTaskItem> tasks(SomedayTasksFragment page) {
        List<SomedayTaskItem> tasks = new ArrayList<>();
        // The adapter mixes header rows with task items. Only task items are kept, in adapter
        // order, so index 0 is the first task shown.
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            if (page.getAdapter().getItem(i) instanceof SomedayTaskItem) {
                tasks.add((SomedayTaskItem) page.getAdapter().getItem(i));
            }
        }
        return tasks;
    }

    private void menu(int id) {
        // The click goes to the activity's options-menu handling, and idling lets the resulting
        // navigation or dialog appear.
        shadowOf(main).clickMenuItem(id);
        idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Add button of the open page, then title, note, category and, unless 0, a reminder time. */
    private void add(String title, String note, String category, long reminder) {
        page(false).getBinding().addFab.performClick();
        idle();
        ModifySomedayTaskFragment edit = shown(ModifySomedayTaskFragment.class);
        edit.binding.editText2.setText(title);
        edit.binding.editText1.setText(note);
        edit.binding.autoCompleteText.setText(category);
        // The reminder switch is idled before the date and time are set. Seconds are dropped
        // because setTime gets only the hour and minute from the local calendar.
        if (reminder != 0) {
            edit.binding.reminderSwitch.setChecked(true);
            idle();
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(reminder);
            edit.setDate(reminder);
            edit.setTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        }
        menu(R.id.action_save);
    }

    /** The alarm scheduled for a task reminder, or null. */
    private static ShadowAlarmManager.ScheduledAlarm taskAlarm(long taskId) {
        // Finds the first alarm whose saved intent carries this task id under
        // INTENT_EXTRA_TASK_ID.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getLongExtra("INTENT_EXTRA_TASK_ID", 0) == taskId) {
                return alarm;
            }
        }
        return null;
    }

    private SomedayTaskItem task(String title) {
        // Searches only the open page, and throws if no title matches.
        for (SomedayTaskItem task : tasks(page(false))) {
            if (title.equals(task.getData().title)) {
                return task;
            }
        }
        throw new AssertionError("no task " + title);
    }

    private void openTask(String title) {
        // The adapter's global position counts header rows, so this is the row index rather than
        // the task's index among tasks.
        page(false).onItemClick(null, page(false).getAdapter().getGlobalPositionOf(task(title)));
        idle();
    }

    /** The add-image button, the gallery choice, and the gallery's answer with this file. */
    private void pickImage(View addImage, String name) throws Exception {
        File image = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 8 by 8 PNG so the picked file can be read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addImage.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    @Test
    public void imagesPickedForANewTaskAreListedInItsDialog() throws Exception {
        openTasks();
        page(false).getBinding().addFab.performClick();
        idle();
        ModifySomedayTaskFragment edit = shown(ModifySomedayTaskFragment.class);
        pickImage(edit.binding.fab, "first.png");
        pickImage(edit.binding.fab, "second.png");

        // Both images must be in the adapter and laid out in the recycler view.
        assertEquals(2, edit.adapter.getItemCount());
        assertEquals(2, edit.binding.recyclerView.getChildCount());
    }

    @Test
    public void twoAddedTasksAreListedUnderTheirCategoriesAndTheReminderOneHasItsAlarm() {
        // Two days ahead, so the alarm is in the future.
        long reminder = System.currentTimeMillis() + 2 * DAY;
        openTasks();
        add("Learn to sail", "", "This year", 0);
        // Checked before the second save replaces the latest toast.
        assertEquals(app.getString(R.string.label_task_saved), ShadowToast.getTextOfLatestToast());
        // An empty title is accepted as long as there is a note.
        add("", "Call grandma", "Family", reminder);
        // Navigating again rebuilds the list with both saved tasks.
        openTasks();

        List<SomedayTaskItem> listed = tasks(page(false));
        assertEquals(2, listed.size());
        // Each task carries its category header. The Family task is listed first and the This year
        // task second.
        assertEquals("Family", listed.get(0).getHeader().title);
        assertEquals("Call grandma", listed.get(0).getData().note);
        assertEquals("This year", listed.get(1).getHeader().title);
        assertEquals("Learn to sail", listed.get(1).getData().title);
        assertTrue(db().getSomedayTaskCategories().contains("Family"));
        ShadowAlarmManager.ScheduledAlarm alarm = taskAlarm(listed.get(0).getData().id);
        assertNotNull(alarm);
        // Compares whole minutes because seconds are dropped. For example, reminder ...:12.500 and
        // trigger ...:00.000 in the same minute give the same quotient.
        assertEquals(reminder / 60_000, alarm.triggerAtTime / 60_000);
        assertNull(taskAlarm(listed.get(1).getData().id));
        assertTrue(tasks(page(true)).isEmpty());
    }

    @Test
    public void aTaskWithNothingFilledIsRefused() {
        openTasks();
        // A task with neither title nor note is refused: a toast appears, the edit screen stays,
        // and no open row is stored.
        add("", "", "Family", 0);

        assertEquals(app.getString(R.string.label_task_has_no_title_or_note), ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(ModifySomedayTaskFragment.class));
        assertTrue(db().getSomedayTasksByDoneState(0).isEmpty());
    }

    @Test
    public void markingDoneMovesTheTaskToTheDonePageAndEditingChangesItsTitle() {
        openTasks();
        add("Paint the fence", "", "Home", 0);
        add("Plant a tree", "", "Home", 0);
        openTasks();
        openTask("Paint the fence");
        menu(R.id.action_edit);
        SomedayTaskInfoFragment info = shown(SomedayTaskInfoFragment.class);
        // Turning the done switch on and saving moves the task to the done page.
        info.binding.doneSwitch.setChecked(true);
        menu(R.id.action_save);
        openTask("Plant a tree");
        menu(R.id.action_edit);
        shown(SomedayTaskInfoFragment.class).binding.titleEdit.setText("Plant two trees");
        menu(R.id.action_save);
        openTasks();

        // The toast comes from the second save, the title edit.
        assertEquals(app.getString(R.string.label_task_updated), ShadowToast.getTextOfLatestToast());
        List<SomedayTaskItem> open = tasks(page(false));
        assertEquals(1, open.size());
        // The title is read from the database, proving the edit was stored and not only shown.
        assertEquals("Plant two trees", db().getSomedayTask(open.get(0).getData().id).title);
        List<SomedayTaskItem> done = tasks(page(true));
        assertEquals(1, done.size());
        assertEquals("Paint the fence", done.get(0).getData().title);
        // Done rows are stored with isDone 1. The open page reads rows with done state 0.
        assertEquals(1, done.get(0).getData().isDone);
    }

    @Test
    public void switchingOffAFutureReminderAsksBeforeLeavingAndSavingDropsItsAlarm() {
        openTasks();
        add("Learn piano", "", "Hobby", System.currentTimeMillis() + DAY);
        openTasks();
        long id = task("Learn piano").getData().id;
        openTask("Learn piano");
        menu(R.id.action_edit);
        // With a future reminder switched off, back does not leave at once. A dialog asks first,
        // and the info fragment stays on screen.
        shown(SomedayTaskInfoFragment.class).binding.reminderSwitch.setChecked(false);
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();

        assertNotNull(shown(SomedayTaskInfoFragment.class));
        confirm();
        // Confirming saves the task with reminder 0 and cancels its alarm.
        assertEquals(0, db().getSomedayTask(id).reminder);
        assertNull(taskAlarm(id));
    }

    @Test
    public void anImagePickedAfterTheTaskViewIsRebuiltGoesToTheTask() throws Exception {
        openTasks();
        add("Bake bread", "", "Home", 0);
        openTasks();
        openTask("Bake bread");
        menu(R.id.action_edit);
        SomedayTaskInfoFragment info = shown(SomedayTaskInfoFragment.class);
        // Detaching and attaching re-creates the view and binding while keeping the fragment and
        // its view model. The pick below uses the new binding's button.
        info.getParentFragmentManager().beginTransaction().detach(info).commitNow();
        info.getParentFragmentManager().beginTransaction().attach(info).commitNow();
        idle();
        pickImage(info.binding.addImageFab, "bread.png");

        // The image must reach both the view model and the adapter of the rebuilt view.
        assertEquals(1, info.viewModel.getImages().size());
        assertEquals(1, info.adapter.getItemCount());
        // Picking an image for a task must leave the own-background value empty.
        assertEquals("", m.getOwnBackground(app));
    }

    @Test
    public void deletingRemovesTheRowItsImagesAndItsAlarm() throws Exception {
        openTasks();
        add("Visit Rome", "", "Travel", System.currentTimeMillis() + DAY);
        add("Visit Paris", "", "Travel", System.currentTimeMillis() + DAY);
        openTasks();
        SomedayTaskData rome = task("Visit Rome").getData();
        File image = new File(app.getFilesDir(), "rome.jpg");
        assertTrue(image.createNewFile());
        // Seeds an image row for this task and a real file, so the test can see that deleting
        // removes both.
        db().saveImage(new FileBackupPair(image.getPath(), ""), rome.created, 2);
        assertNotNull(taskAlarm(rome.id));
        openTask("Visit Rome");
        // Deletes from the task's own screen, and confirm() answers the dialog that asks first.
        menu(R.id.action_delete);
        confirm();

        assertEquals(app.getString(R.string.label_task_removed), ShadowToast.getTextOfLatestToast());
        assertNull(db().getSomedayTask(rome.id));
        assertTrue(db().getImageFiles(2, rome.created).isEmpty());
        assertFalse(image.exists());
        assertNull(taskAlarm(rome.id));
        // The active alarm table is looked up with the id cast to int.
        assertNull(db().getActiveAlarm((int) rome.id));

        // the other one from the list's long-press menu
        SomedayTaskItem paris = task("Visit Paris");
        assertNotNull(taskAlarm(paris.getData().id));
        // The group id carries the row's adapter position, which the page's context handler uses
        // to find the task.
        RoboMenuItem delete = new RoboMenuItem(R.id.action_delete);
        delete.setGroupId(page(false).getAdapter().getGlobalPositionOf(paris));
        page(false).onContextItemSelected(delete);
        confirm();
        assertNull(db().getSomedayTask(paris.getData().id));
        assertNull(taskAlarm(paris.getData().id));
        // The deleted task must also be gone from the rebuilt open list.
        assertFalse(tasks(page(false)).contains(paris));
    }

    @Test
    public void aTaskReminderOpensTheTaskInItsOwnScreen() {
        // Saved straight to the database, with no screen involved, so the activity is the only
        // path that opens it.
        long id = db().saveSomedayTask(new SomedayTaskData("Home", "Fix the roof", "Before winter", 0, 0, 0, 0, 0, 42));
        SomedayInfoActivity activity = Robolectric.buildActivity(SomedayInfoActivity.class,
                new Intent(app, SomedayInfoActivity.class).putExtra("INTENT_EXTRA_TASK_ID", id)).setup().get();
        idle();

        SomedayTaskInfoFragment info =
                (SomedayTaskInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
        // The fragment in root_container shows the title and category read-only.
        assertEquals("Fix the roof", info.binding.titleUneditable.getText().toString());
        assertEquals("Home", info.binding.categoriesUneditable.getText().toString());
        assertEquals(app.getString(R.string.label_task), activity.getSupportActionBar().getTitle().toString());
        // Without a task id extra, the activity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(SomedayInfoActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aWeeklyReminderOnFridayIsStoredWithItsAlarmAndDeletingClearsBoth() {
        openTasks();
        // With no tasks on the open page, row 0 is the reminder entry. Clicking it opens the
        // reminder screen.
        page(false).onItemClick(null, 0);
        idle();
        View screen = shown(SomedayTaskReminderFragment.class).requireView();
        ((ViewGroup) screen.findViewById(R.id.checkTueLayout)).getChildAt(0).performClick();
        idle();
        screen.findViewById(R.id.repeatWeeklyLayout).performClick();
        idle();
        View days = shown(SomedayReminderSelectWeekDayFragment.class).requireView();
        ((ViewGroup) days.findViewById(R.id.checkEveryFriLayout)).getChildAt(0).performClick();
        // Popping back returns to the reminder screen with the Friday choice kept, and the save
        // there stores it.
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main).popBackStack();
        idle();
        menu(R.id.action_save);

        assertEquals(app.getString(R.string.someday_tasks_reminder_added), ShadowToast.getTextOfLatestToast());
        SomedayReminderData stored = db().getSomedayReminder();
        assertEquals(1003, stored.alarmId);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(stored.alarmTime);
        // The next trigger must fall on a Friday, strictly after now and at most seven days ahead.
        assertEquals(Calendar.FRIDAY, next.get(Calendar.DAY_OF_WEEK));
        assertTrue(stored.alarmTime > System.currentTimeMillis());
        assertTrue(stored.alarmTime <= System.currentTimeMillis() + 7 * DAY);
        // The stored reminder, its active alarm row and the scheduled alarm must all share one
        // trigger time.
        assertEquals(stored.alarmTime, db().getActiveAlarm(1001).alarmTime);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the earliest scheduled alarm, which must carry the someday reminder extra.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertTrue(shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("INTENT_EXTRA_SOMEDAY_TASK_REMINDER", false));
        assertEquals(stored.alarmTime, alarm.triggerAtTime);

        openTasks();
        // Row 0 now opens the stored reminder, and the delete menu removes both the reminder and
        // its active alarm row.
        page(false).onItemClick(null, 0);
        idle();
        menu(R.id.action_delete);
        assertEquals(app.getString(R.string.someday_tasks_reminder_removed), ShadowToast.getTextOfLatestToast());
        assertNull(db().getSomedayReminder());
        assertNull(db().getActiveAlarm(1001));
    }

    @Test
    public void searchListsTheMatchingTaskAndPickingItOpensIt() {
        // Runs AsyncTask work on the calling thread, so search filtering finishes before the
        // asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openTasks();
        add("Run a marathon", "Train every morning", "Sport", 0);
        add("Write a book", "About the sea", "Hobby", 0);
        openTasks();
        menu(R.id.action_search);
        // Robolectric does not launch activities started for a result, so the search activity is
        // built by hand from the same intent.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchSomedayTasksActivity search =
                Robolectric.buildActivity(SearchSomedayTasksActivity.class, request).setup().get();
        // The uppercase query matches the note "Train every morning", so the match ignores case
        // and looks at notes.
        search.binding.searchview.setQuery("MORNING", false);
        idle();

        int found = -1;
        for (int i = 0; i < search.getFlexibleAdapter().getItemCount(); i++) {
            if (search.getFlexibleAdapter().getItem(i) instanceof SomedaySearchItem) {
                // Fails if a second search item shows up, so exactly one task matches.
                assertEquals(-1, found);
                found = i;
            }
        }
        assertEquals("Run a marathon", ((SomedaySearchItem) search.getFlexibleAdapter().getItem(found)).getData().title);
        search.onItemClick(null, found);
        assertEquals(1202, shadowOf(search).getResultCode());
        // The search result is delivered to main by hand. Main then opens the picked task's info
        // screen.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();

        SomedayTaskInfoFragment info = shown(SomedayTaskInfoFragment.class);
        assertEquals("Run a marathon", info.binding.titleUneditable.getText().toString());
        assertEquals("Train every morning", info.binding.noteUneditable.getText().toString());
    }

    @Test
    public void recentTaskSearchesAreOfferedAsSuggestions() throws Exception {
        openTasks();
        menu(R.id.action_search);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(SearchSomedayTasksActivity.class, request).setup().get()
                .binding.searchview.setQuery("marathon", true);
        // The query is saved on a background thread, so a fixed wait is used instead of idling the
        // looper.
        Thread.sleep(1000); // the query is saved on a background thread
        Uri uri = Uri.parse("content://" + SomedayTaskSuggestionsProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The prefix "mar" must return the saved query "marathon" as the first suggestion row.
        try (Cursor cursor = app.getContentResolver().query(uri, null, " ?", new String[]{"mar"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("marathon", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));

            // a new task search offers it (Robolectric has no searchable info, so the test hands
            // the view the provider's rows); picking it puts it into the box, which filters
            SearchSomedayTasksActivity again = Robolectric.buildActivity(SearchSomedayTasksActivity.class, request).setup().get();
            SearchView view = again.binding.searchview;
            // Reuses the same cursor, so the query runs inside the try before the cursor is
            // closed.
            view.setSuggestionsAdapter(new SimpleCursorAdapter(app, android.R.layout.simple_list_item_1, cursor,
                    new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[]{android.R.id.text1}, 0));
            AutoCompleteTextView box = view.findViewById(androidx.appcompat.R.id.search_src_text);
            // Calls the box's item click listener for row 0 directly, as a tap on the first
            // suggestion would.
            box.getOnItemClickListener().onItemClick(null, box, 0, 0);
            assertEquals("marathon", view.getQuery().toString());
            // Putting the suggestion into the box must also set the search adapter's filter.
            assertEquals("marathon", again.getFlexibleAdapter().getFilter(String.class));
        }
    }
}
