/*
 * Robolectric tests that drive the positivity journal through the real MainActivity and its
 * navigation graph. Each test opens the list with openList, adds or edits entries through
 * JourneyInfoFragment's views and the options menu, then checks toasts, the rows on screen and
 * what the shared DatabaseHelper holds. The helpers share the main field, which only openList
 * sets, so current, menu, pick and write work only after openList has run. Every UI step is
 * followed by idle so that posted navigation, dialogs and adapter updates finish before the next
 * assertion. Rows can also be seeded straight into the ownJourney table with entry, skipping the
 * add screen.
 */
package com.syvonix.dailypositivefocus.ui.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.someday.FileBackupPair;
import app.journey.ui.JournalImageItem;
import app.journey.ui.JourneyItem;
import app.journey.ui.JourneyListItem;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.search.SearchJourneyEntriesActivity;

import d.c.b.b.h.a.qu;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The positivity journal, reached through the app's navigation from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    /**
     * One day in milliseconds, used to date entries some days back, for example now minus 3 * DAY
     * for an entry three days old.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only by openList; helpers that read it throw a NullPointerException if openList has
     * not run first.
     */
    private MainActivity main;

    /**
     * Advances the main looper's fake clock by 100 ms and runs what becomes due, so short delayed
     * posts run too, not only tasks that are due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The app's single DatabaseHelper, held statically, so rows the tests seed and the rows the
     * screens write share one database.
     */
    private static DatabaseHelper db() {
        return SharedConfigHolder.sharedConfig;
    }

    /**
     * The destination on screen: the primary navigation fragment of the nav host's child manager.
     * The casts in the tests throw a ClassCastException when navigation did not reach the expected
     * screen.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private JourneyListFragment openList() {
        // setup runs create, start and resume, so the navigation host exists before navigate is
        // called.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Goes straight to the list destination instead of using the drawer, which keeps each test
        // independent of the menu layout.
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main)
                .navigate(R.id.nav_journey_list_fragment);
        idle();
        return (JourneyListFragment) current();
    }

    /**
     * Clicks an options menu item on the main activity as a tap would, then lets the resulting
     * save, edit or navigation finish.
     */
    private void menu(int id) {
        shadowOf(main).clickMenuItem(id);
        idle();
    }

    /**
     * Inserts one journal row directly, bypassing the add screen. The group 7 written here is the
     * same value the argument test passes as EXTRA_GROUP.
     */
    private static void entry(String category, String text, long date) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("text", text);
        values.put("itemIndex", 0);
        values.put("count", 1);
        values.put("itemGroup", 7);
        values.put("date", date);
        db().getWritableDatabase().insert("ownJourney", null, values);
    }

    /**
     * Finds a list row by exact note text, searching only the RecyclerView's laid-out children, so
     * the entry must be on screen. It returns the holder's content view, the view that takes the
     * row's click, and fails with an AssertionError when nothing matches.
     */
    private static View row(JourneyListFragment list, String note) {
        RecyclerView rows = list.getBinding().recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.note);
            // Children without a note view, such as date headers, are skipped by the null check.
            if (text != null && note.contentEquals(text.getText())) {
                return ((FlexibleViewHolder) rows.getChildViewHolder(rows.getChildAt(i))).getContentView();
            }
        }
        throw new AssertionError("no row " + note);
    }

    /** The list's add step (after its watch-ad gate), then category, note, date and a gallery image. */
    private JourneyInfoFragment write(String category, String note, long date, File image) {
        ((JourneyListFragment) current()).addJourneyItem();
        // The add action's navigation is posted, so the looper must run before current returns the
        // add screen.
        idle();
        JourneyInfoFragment info = (JourneyInfoFragment) current();
        info.getBinding().categoriesJourney.setText(category);
        info.getBinding().journalTitleEdit.setText(note);
        // A date of 0 leaves the screen's own default date in place; any other value replaces it.
        if (date != 0) {
            info.setDate(date);
        }
        // Passing null skips the gallery flow, so the entry has text only.
        if (image != null) {
            pick(info, image);
        }
        return info;
    }

    /** The add-image button, its gallery choice and the picked file. */
    private void pick(JourneyInfoFragment info, File image) {
        // The add-image button opens a chooser dialog. Its neutral button must start a GET_CONTENT
        // request for a result, which the assertion below checks.
        info.getBinding().addImageFab.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Robolectric records the started request instead of launching a picker; the test then
        // answers it with a file URI, as a gallery app would.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    /**
     * Writes a real 8x8 PNG into the app's files folder, so the picked URI points to a decodable
     * image. Reusing a name overwrites the earlier file.
     */
    private File png(String name) throws Exception {
        File image = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /**
     * Saves one plain entry with today's default date and one dated three days earlier with an
     * image, then checks the database, the date headers and which row shows its image.
     */
    @Test
    public void twoSavedEntriesAreListedUnderTheirDatesWithTextAndImage() throws Exception {
        File image = png("sun.png");
        long earlier = System.currentTimeMillis() - 3 * DAY;
        openList();
        write("What went well today?", "A walk in the park", 0, null);
        menu(R.id.action_save);
        // The toast is read after the first save, before the second save can replace it.
        assertEquals(app.getString(R.string.label_journey_added), ShadowToast.getTextOfLatestToast());
        write("Gratitude", "Coffee with a friend", earlier, image);
        menu(R.id.action_save);

        JourneyListFragment list = (JourneyListFragment) current();
        List<JourneyItem> saved = db().getJournalEntries();
        assertEquals(2, saved.size());
        // Dates are compared as formatted full dates rather than raw milliseconds, so only the day
        // has to match.
        assertEquals(qu.formatFullDate(earlier), qu.formatFullDate(saved.get(1).date));
        assertEquals(image.getPath(), db().getImagePath(1, saved.get(1).date));
        int rows = 0;
        // The adapter mixes headers and entry rows; only JourneyListItem entries are counted, and
        // each must sit under a header titled with its own date.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof JourneyListItem) {
                JourneyListItem shown = (JourneyListItem) list.getAdapter().getItem(i);
                assertEquals(qu.formatFullDate(shown.getData().date), shown.getHeader().title);
                rows++;
            }
        }
        assertEquals(2, rows);
        View withImage = row(list, "Coffee with a friend");
        assertEquals("Gratitude", ((TextView) withImage.findViewById(R.id.title)).getText().toString());
        // The image view is visible only on the entry that has a picked image; the plain entry
        // hides it with GONE.
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.ownImage).getVisibility());
        assertEquals(View.GONE, row(list, "A walk in the park").findViewById(R.id.ownImage).getVisibility());
    }

    /**
     * Empty note and no image: the category alone does not make a savable entry.
     */
    @Test
    public void savingWithNeitherTextNorImageIsRefused() {
        openList();
        write("Gratitude", "", 0, null);
        menu(R.id.action_save);

        assertEquals(app.getString(R.string.label_entry_has_no_title_or_note), ShadowToast.getTextOfLatestToast());
        // Refusal keeps the user on the add screen instead of going back to the list.
        assertTrue(current() instanceof JourneyInfoFragment);
        assertTrue(db().getJournalEntries().isEmpty());
    }

    /**
     * Opens a saved long entry from the list, edits it, and checks that the saved text is the
     * whole original with the addition.
     */
    @Test
    public void editingALongEntryFromTheListKeepsItsWholeText() {
        String note = "A long day. ".repeat(50); // 600 characters, stored in three parts
        openList();
        write("Gratitude", note, 0, null);
        menu(R.id.action_save);
        // Opening from the list first shows the read-only title view; action_edit then switches to
        // the editable field that append writes to.
        row((JourneyListFragment) current(), note).performClick();
        idle();
        assertEquals(note, ((JourneyInfoFragment) current()).getBinding().titleUneditable.getText().toString());
        menu(R.id.action_edit);
        ((JourneyInfoFragment) current()).getBinding().journalTitleEdit.append("The end.");
        menu(R.id.action_save);

        assertEquals(app.getString(R.string.label_journey_updated), ShadowToast.getTextOfLatestToast());
        List<JourneyItem> saved = db().getJournalEntries();
        assertEquals(1, saved.size());
        // Example: 50 repeats of 12 characters give 600, plus 8 appended, so 608 characters must
        // come back as one text.
        assertEquals(note + "The end.", saved.get(0).text);
        assertEquals("Gratitude", saved.get(0).questionCategory);
    }

    /**
     * Opens a seeded entry through navigation arguments rather than a list tap, then saves it
     * unchanged to check that the date is kept.
     */
    @Test
    public void anEntryOpenedFromItsArgumentsKeepsItsDateWhenSaved() {
        long date = System.currentTimeMillis() - 3 * DAY;
        entry("Gratitude", "Tea in the garden", date);
        openList();
        // The arguments mirror the seeded row exactly: question, text, date and group 7 as entry
        // wrote them.
        Bundle args = new Bundle();
        args.putString("EXTRA_QUESTION", "Gratitude");
        args.putString("EXTRA_TEXT", "Tea in the garden");
        args.putLong("EXTRA_DATE", date);
        args.putInt("EXTRA_GROUP", 7);
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main).navigate(R.id.journeyListToOpenItem, args);
        idle();
        assertEquals(qu.formatDate(date), ((JourneyInfoFragment) current()).getBinding().dateView.getText().toString());
        menu(R.id.action_edit);
        menu(R.id.action_save);

        List<JourneyItem> saved = db().getJournalEntries();
        assertEquals(1, saved.size());
        // After edit and save, the stored date must still be three days back, not the moment of
        // saving.
        assertEquals(qu.formatFullDate(date), qu.formatFullDate(saved.get(0).date));
    }

    /**
     * Picks two images, removes the first, then picks a file that was never created.
     */
    @Test
    public void theImageListTellsItsImagesApartAndHidesAPickedFileThatIsMissing() throws Exception {
        openList();
        JourneyInfoFragment info = write("Gratitude", "Night sky", 0, png("sun.png"));
        pick(info, png("moon.png"));
        FlexibleAdapter<AbstractFlexibleItem<?>> images = info.getAdapter();
        // If the two picked items counted as equal, the adapter would report position 0 for the
        // second; position 1 shows they are told apart.
        assertEquals(1, images.getGlobalPositionOf(images.getItem(1)));
        RecyclerView list = info.getBinding().iconList;
        ((JournalImageItem.ImageHolder) list.findViewHolderForAdapterPosition(0)).removeButton.performClick();
        idle();
        // gone.png is never written, so this pick points at a missing file.
        pick(info, new File(app.getFilesDir(), "gone.png"));

        // Two images, minus one removed, plus the missing pick gives 2 items; the missing one sits
        // at position 0 with its row set to GONE.
        assertEquals(2, images.getItemCount());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
    }

    /**
     * Seeds an entry with one image row, deletes it through the info screen, and checks the table
     * rows, the image rows and the file on disk.
     */
    @Test
    public void deletingRemovesTheEntryAndItsImageRows() throws Exception {
        long date = System.currentTimeMillis();
        File image = new File(app.getFilesDir(), "rain.jpg");
        // An empty file is enough; it only has to exist so its deletion can be seen.
        assertTrue(image.createNewFile());
        entry("Gratitude", "Rainy day", date);
        // The image row is tied to the entry through the same date value.
        db().saveImage(new FileBackupPair(image.getPath(), ""), date, 1);
        JourneyListFragment list = openList();
        row(list, "Rainy day").performClick();
        idle();
        // Delete asks for confirmation first; the positive button confirms it.
        menu(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(app.getString(R.string.label_journey_removed), ShadowToast.getTextOfLatestToast());
        assertTrue(db().getJournalEntries().isEmpty());
        assertTrue(db().getImageFiles(1, date).isEmpty());
        // Deleting the entry also removes the image file from disk, not only its database row.
        assertFalse(image.exists());
        // After deletion the navigation returns to the list.
        assertTrue(current() instanceof JourneyListFragment);
    }

    /**
     * Runs a search from the list, picks the single hit, and relays the search activity's result
     * back to the main activity.
     */
    @Test
    public void searchListsTheMatchingEntryAndPickingItOpensIt() {
        // Async tasks run inline on the calling thread, so search results exist as soon as the
        // query has been set and the looper idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        entry("Morning", "Sunny walk to work", System.currentTimeMillis() - DAY);
        entry("Evening", "Rainy evening with a book", System.currentTimeMillis());
        openList();
        menu(R.id.action_search);
        // Robolectric only records the request, so the search activity is built by hand from that
        // same intent.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchJourneyEntriesActivity search =
                Robolectric.buildActivity(SearchJourneyEntriesActivity.class, request).setup().get();
        // The upper-case query still has to match the lower-case text of only the morning entry.
        search.binding.searchview.setQuery("WALK", false);
        idle();

        int found = -1;
        for (int i = 0; i < search.getFlexibleAdapter().getItemCount(); i++) {
            if (search.getFlexibleAdapter().getItem(i) instanceof JourneyListItem) {
                // found must still be -1 here, so a second matching row fails the test.
                assertEquals(-1, found);
                found = i;
            }
        }
        assertEquals("Sunny walk to work", ((JourneyListItem) search.getFlexibleAdapter().getItem(found)).getData().text);
        // The click is made directly with a null view; the result code it sets is passed back
        // unchanged below.
        search.onItemClick(null, found);
        assertEquals(1204, shadowOf(search).getResultCode());
        // receiveResult hands the search's result code and intent to the main activity, as the
        // system would on return.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();

        JourneyInfoFragment info = (JourneyInfoFragment) current();
        assertEquals("Sunny walk to work", info.getBinding().titleUneditable.getText().toString());
        assertEquals("Morning", info.getBinding().categoriesJourneyUneditable.getText().toString());
    }

    @Test
    public void slideQuestionOpensTheAddScreenWithItAsCategory() {
        String question = "What made you smile today?";
        // The question extra must end up as the category text, with an empty note and the
        // new-entry title.
        JourneyInfoActivity activity = Robolectric.buildActivity(JourneyInfoActivity.class,
                new Intent(app, JourneyInfoActivity.class).putExtra("EXTRA_QUESTION", question)).setup().get();
        idle();

        JourneyInfoFragment info =
                (JourneyInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
        assertEquals(question, info.getBinding().categoriesJourney.getText().toString());
        assertEquals("", info.getBinding().journalTitleEdit.getText().toString());
        assertEquals(View.VISIBLE, info.getBinding().filledCategoriesTextField.getVisibility());
        assertEquals(app.getString(R.string.label_new_journal_entry),
                activity.getSupportActionBar().getTitle().toString());
        // Without the question extra the activity is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(JourneyInfoActivity.class).setup().get().isFinishing());
    }
}
