package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.SharedConfigHolder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** The app's own instance, which its start-up work may be using at the same time. */
    private final DatabaseHelper db = SharedConfigHolder.sharedConfig;

    @Test
    public void freshDatabaseStoresAndReadsBackATask() {
        long id = db.saveSomedayTask(new SomedayTaskData("Travel", "Visit Rome", "In spring", 0, 0, 0L, 0L, 0L, 1000L));

        List<SomedayTaskData> open = db.getSomedayTasksByDoneState(0);
        assertEquals(1, open.size());
        assertEquals("Visit Rome", open.get(0).title);
        assertEquals("In spring", db.getSomedayTask(id).note);
        assertTrue(db.getSomedayTasksByDoneState(1).isEmpty());
    }

    @Test
    public void longNoteIsSplitIntoChunksAndJoinedBack() {
        StringBuilder note = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            note.append((char) ('a' + i % 26));
        }
        long id = db.saveSomedayTask(new SomedayTaskData("", "Long", note.toString(), 0, 0, 0L, 0L, 0L, 2000L));

        assertEquals(note.toString(), db.getSomedayTask(id).note);
    }

    @Test
    public void apostropheSurvivesTheEscapedAffirmationsTable() {
        db.saveAffirmation("I'm enough");

        assertEquals(1, db.getAffirmationCount());
        assertEquals("I'm enough", db.getAffirmations().get(0));
        db.deleteAffirmation("I'm enough");
        assertEquals(0, db.getAffirmationCount());
    }
}
