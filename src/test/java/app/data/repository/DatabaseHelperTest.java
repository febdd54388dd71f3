/*
 * Exercises the app's shared DatabaseHelper under Robolectric. Someday tasks are saved and then
 * read back by done state and by id. Notes that are stored as several rows sharing an itemGroup,
 * with an itemIndex and a count, must come back joined in index order. Affirmations containing an
 * apostrophe must be saved, read, counted and deleted intact. Rows inserted straight through
 * getWritableDatabase go through the same reading code as rows saved with saveSomedayTask.
 */
package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import app.SharedConfigHolder;
import app.someday.listeners.SomedaySearchItem;

import com.syvonix.dailypositivefocus.ui.search.SearchSomedayTasksActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** The app's own instance, which its start-up work may be using at the same time. */
    private final DatabaseHelper db = SharedConfigHolder.sharedConfig;

    @Test
    public void freshDatabaseStoresAndReadsBackATask() {
        // The fifth argument is 0, which other tests use for an open task, so this task appears
        // only in the state 0 list.
        long id = db.saveSomedayTask(new SomedayTaskData("Travel", "Visit Rome", "In spring", 0, 0, 0L, 0L, 0L, 1000L));

        List<SomedayTaskData> open = db.getSomedayTasksByDoneState(0);
        assertEquals(1, open.size());
        assertEquals("Visit Rome", open.get(0).title);
        assertEquals("In spring", db.getSomedayTask(id).note);
        // Nothing was saved with done state 1, so that list must be empty rather than null.
        assertTrue(db.getSomedayTasksByDoneState(1).isEmpty());
    }

    /**
     * Builds a 600-character note that cycles a to z (23 full alphabets plus "ab"), long enough to
     * be stored in more than one part. Each call builds an equal string, so the same call gives
     * both the input and the expected value.
     */
    private static String longNote() {
        StringBuilder note = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            note.append((char) ('a' + i % 26));
        }
        return note.toString();
    }

    @Test
    public void longNoteIsSplitIntoChunksAndJoinedBack() {
        long id = db.saveSomedayTask(new SomedayTaskData("", "Long", longNote(), 0, 0, 0L, 0L, 0L, 2000L));

        assertEquals(longNote(), db.getSomedayTask(id).note);
    }

    @Test
    public void shorteningALongNoteLeavesNoOldChunksBehind() {
        // The long note is saved and then read back, so its itemGroup, id and created time can be
        // reused for the update.
        SomedayTaskData task = db.getSomedayTask(db.saveSomedayTask(new SomedayTaskData("Ideas", "Long", longNote(), 0, 0, 0L, 0L, 0L, 3000L)));
        // Passing the existing id, itemGroup and created time makes this save replace the task
        // instead of adding one, and the new note needs fewer parts than the old one.
        db.saveSomedayTask(new SomedayTaskData("Ideas", "Long", "Short now", task.itemGroup, 0, task.id, 0L, 0L, task.created));
        // A second long task is saved after the update: any old parts left by the first note would
        // show up as extra rows or be joined into a note, and the checks below would fail.
        db.saveSomedayTask(new SomedayTaskData("Ideas", "Other", longNote(), 0, 0, 0L, 0L, 0L, 4000L));

        List<SomedayTaskData> open = db.getSomedayTasksByDoneState(0);
        // Two tasks, not three, because the update replaced the first task.
        assertEquals(2, open.size());
        assertEquals("Short now", open.get(0).note);
        assertEquals(longNote(), open.get(1).note);
    }

    @Test
    public void partsStoredOutOfOrderAreJoinedInOrderByTheListsAndTheSearch() {
        // Ends up holding the row id of the last insert. The loop runs index 1 first and then 0,
        // so that is the index 0 part.
        long id = 0;
        // The parts are inserted in reverse, so the table's row order differs from the part order
        // and every reader must order by itemIndex.
        for (int index : new int[]{1, 0}) {
            ContentValues part = new ContentValues();
            part.put("category", "Ideas");
            part.put("title", "Split");
            part.put("note", index == 0 ? "first " : "second");
            part.put("isDone", 0);
            part.put("created", 5000L);
            // itemGroup 7 ties both rows to one task, and count 2 gives how many parts make it up.
            part.put("itemGroup", 7);
            part.put("itemIndex", index);
            part.put("count", 2);
            id = db.getWritableDatabase().insert("somedayTasksDb", null, part);
        }

        assertEquals("first second", db.getSomedayTasksByDoneState(0).get(0).note);
        // Lookup by the row id of the index 0 part must still return the whole joined text.
        assertEquals("first second", db.getSomedayTask(id).note);
        // The search screen reads the same table, so its items must carry the joined note as well.
        // Only SomedaySearchItem entries are checked because the adapter can hold other kinds of
        // item.
        SearchSomedayTasksActivity search = Robolectric.buildActivity(SearchSomedayTasksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchSomedayTasksActivity.class)).setup().get();
        for (int i = 0; i < search.getFlexibleAdapter().getItemCount(); i++) {
            if (search.getFlexibleAdapter().getItem(i) instanceof SomedaySearchItem) {
                assertEquals("first second", ((SomedaySearchItem) search.getFlexibleAdapter().getItem(i)).getData().note);
            }
        }
    }

    @Test
    public void apostropheSurvivesTheEscapedAffirmationsTable() {
        // The apostrophe must survive the escaping this table uses on save, on read and on delete.
        db.saveAffirmation("I'm enough");

        assertEquals(1, db.getAffirmationCount());
        assertEquals("I'm enough", db.getAffirmations().get(0));
        // Delete by the same plain text must match the stored value, which brings the count back
        // to zero.
        db.deleteAffirmation("I'm enough");
        assertEquals(0, db.getAffirmationCount());
    }
}
