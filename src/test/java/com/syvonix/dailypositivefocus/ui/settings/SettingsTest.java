/*
 * Robolectric tests for the settings and backup screens, opened from the drawer of MainActivity.
 * Most rows are checked by the intent they start; the journal and task exports run in the
 * background and are awaited until their share intent appears, and the shared file is read back
 * through its FileProvider path. Native graphics mode is on so PDF pages can draw on real bitmap
 * canvases, and ShadowPdfDocument replaces PdfDocument's native calls with a header naming the
 * number of finished pages. FileProviderCache is cleared before each test.
 */
package com.syvonix.dailypositivefocus.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.SharedConfigHolder;
import app.data.repository.SomedayTaskData;
import app.prefs.util.m;

import com.syvonix.dailypositivefocus.FileProviderCache;
import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Settings rows, PDF export, terms and privacy, and backup (J18, J19, J26, J27). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SettingsTest.ShadowPdfDocument.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * Robolectric has no native half of PdfDocument: each page is drawn on a bitmap canvas here, and
     * writeTo writes a header with the number of finished pages.
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        // kept, so that only the page frees its canvas's native half
        private static final List<Canvas> canvases = new ArrayList<>();
        /**
         * Counts the pages finished on this document; nativeWriteTo reports the count.
         */
        private int pages;

        /**
         * Any non-zero handle works, since none of the other shadowed methods read the document
         * argument.
         */
        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            // A bitmap the size of the page gives the page a real canvas to draw on.
            Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            canvases.add(canvas);
            // The canvas's native pointer is returned via reflection, so the page wraps a working
            // native canvas under native graphics.
            return ReflectionHelpers.callInstanceMethod(canvas, "getNativeCanvasWrapper");
        }

        @Implementation
        protected void nativeFinishPage(long document) {
            pages++;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            // Only a header with the page count is written and chunk is unused, so the task export
            // can be compared as one exact string.
            out.write(("%PDF-1.4\n%%Pages: " + pages + "\n").getBytes());
        }

        @Implementation
        protected void nativeClose(long document) {
        }
    }

    /**
     * Runs before each test so state held by FileProviderCache from an earlier test does not carry
     * over.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        FileProviderCache.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer's entry, as a user opens the screen. */
    private Fragment open(int drawerItem) {
        // A fresh main activity each time; main is replaced, so click and awaitShare read only
        // this activity's started intents.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // performIdentifierAction fires the drawer item as a tap would, which navigates to its
        // destination.
        main.binding.navView.getMenu().performIdentifierAction(drawerItem, 0);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Returns the next intent the click started, or null when none was started.
     */
    private Intent click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The export runs on an IO thread: wait for its share intent. */
    private Intent awaitShare() throws InterruptedException {
        // Up to 400 rounds of 100 ms fake time plus 50 ms real sleep, since the export thread runs
        // in real time; roughly 20 seconds of real waiting at most. The chooser's wrapped
        // EXTRA_INTENT is returned.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                return started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shared");
    }

    /** The file the FileProvider serves for a URI (its path "dailypositivefocus/" is that folder). */
    private byte[] read(Uri uri) throws IOException {
        // The URI path is mapped onto the files folder, for example
        // /dailypositivefocus/my_journal.pdf becomes that file under getFilesDir.
        assertEquals("com.syvonix.dailypositivefocus.provider", uri.getAuthority());
        return Files.readAllBytes(new File(app.getFilesDir(), uri.getPath()).toPath());
    }

    /**
     * Checks the share intent's action, PDF type and file name, and returns the file's content as
     * text.
     */
    private String sharedPdf(Intent send, String name) throws IOException {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("/dailypositivefocus/" + name, uri.getPath());
        return new String(read(uri));
    }

    /** A free user's export row opens the watch-ad gate; the ad is watched. */
    private void watchAdFor(Fragment settings, int row) {
        // No activity may start before the gate; the watch-ad click then lets the export continue.
        assertNull(click(settings, row));
        DialogFragment gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog");
        gate.getDialog().findViewById(R.id.watchAdButton).performClick();
    }

    /**
     * Opens settings and checks each row's intent: store review, text share, feedback mail, both
     * web pages, and navigation to reminders.
     */
    @Test
    public void eachRowStartsItsIntent() {
        Fragment settings = open(R.id.nav_settings);
        assertTrue(settings instanceof SettingsFragment);
        assertEquals("Version 1.0.2", ((TextView) settings.requireView().findViewById(R.id.versionNumber)).getText().toString());

        Intent review = click(settings, R.id.leaveReviewLayout);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), review.getDataString());

        // Sharing goes through a chooser, with the plain-text send intent wrapped as its
        // EXTRA_INTENT.
        Intent share = click(settings, R.id.sharePositivityLayout);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals(app.getString(R.string.label_share_positivity_message), text.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = click(settings, R.id.giveFeedbackLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{app.getString(R.string.own_email_address)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.label_feedback_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("https://www.sample-studio.example/index.php/privacy-policy/",
                click(settings, R.id.privacyPolicy).getDataString());
        assertEquals("https://www.sample-studio.example/index.php/terms-and-conditions/",
                click(settings, R.id.termsAndConditions).getDataString());

        // The reminders row navigates inside the app instead of starting an activity.
        click(settings, R.id.remindersLayout);
        assertEquals(R.id.nav_reminders,
                Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId());
    }

    /**
     * checkActivities(true) makes startActivity fail when no app handles the intent, as on a
     * device without a mail app.
     */
    @Test
    public void feedbackWithNoMailAppShowsTheError() {
        Fragment settings = open(R.id.nav_settings);
        shadowOf(app).checkActivities(true);

        // No activity is recorded, and an error toast is shown instead.
        assertNull(click(settings, R.id.giveFeedbackLayout));
        assertEquals(app.getString(R.string.label_email_chooser_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeUserWatchesAnAdAndExportsTheJournalWithItsTwoEntries() throws Exception {
        m.setConsentDone(app, true);
        long now = System.currentTimeMillis();
        // Two journal entries a day apart, so the export has content to draw.
        for (long date : new long[]{now - 86_400_000L, now}) {
            ContentValues entry = new ContentValues();
            entry.put("category", "Gratitude");
            entry.put("text", "A good day");
            entry.put("itemIndex", 0);
            entry.put("count", 1);
            entry.put("itemGroup", 1);
            entry.put("date", date);
            SharedConfigHolder.sharedConfig.getWritableDatabase().insert("ownJourney", null, entry);
        }
        Fragment settings = open(R.id.nav_settings);
        watchAdFor(settings, R.id.exportJournalLayout);

        String pdf = sharedPdf(awaitShare(), "my_journal.pdf");
        // The PDF text is the failure message, so a failed check shows what was written.
        assertTrue(pdf, pdf.startsWith("%PDF") && !pdf.contains("Pages: 0"));
        // the watched ad unlocks the journal export for the rest of the visit
        settings.requireView().findViewById(R.id.exportJournalLayout).performClick();
        // The second export starts with no gate dialog shown.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog"));
        assertNotNull(awaitShare());
    }

    /**
     * Saves two tasks and exports them; the shadow then must report exactly two finished pages.
     */
    @Test
    public void exportingTheTasksPutsOpenAndDoneTasksEachFromItsOwnPage() throws Exception {
        m.setConsentDone(app, true);
        SharedConfigHolder.sharedConfig.saveSomedayTask(new SomedayTaskData("Travel", "Rome", "See the Colosseum", 0, 0, 0L, 0L, 0L, 1L));
        SharedConfigHolder.sharedConfig.saveSomedayTask(new SomedayTaskData("Home", "Paint", "", 0, 1, 0L, 2L, 0L, 2L));
        watchAdFor(open(R.id.nav_settings), R.id.exportTasksLayout);

        // Exact output of ShadowPdfDocument.nativeWriteTo with two finished pages.
        assertEquals("%PDF-1.4\n%%Pages: 2\n", sharedPdf(awaitShare(), "someday_tasks.pdf"));
    }

    /**
     * The privacy extra set to true selects the privacy page; an intent without it selects the
     * terms.
     */
    @Test
    public void theWebActivityShowsThePrivacyPolicyOrTheTerms() {
        TermsAndPrivacyWebActivity privacy = Robolectric.buildActivity(TermsAndPrivacyWebActivity.class,
                new Intent(app, TermsAndPrivacyWebActivity.class).putExtra("EXTRA_PRIVACY_POLICY", true)).setup().get();
        assertEquals(app.getString(R.string.label_privacy_policy), privacy.getSupportActionBar().getTitle().toString());
        assertEquals("https://www.vendor.example/index.php/privacy-policy/",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        TermsAndPrivacyWebActivity terms = Robolectric.buildActivity(TermsAndPrivacyWebActivity.class).setup().get();
        assertEquals(app.getString(R.string.label_terms_and_conditions), terms.getSupportActionBar().getTitle().toString());
        assertEquals("https://www.vendor.example/index.php/terms-and-conditions/",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theBackupCardSharesACopyOfTheDatabase() throws Exception {
        // Writing a category makes sure the database file exists and holds data before it is
        // copied.
        SharedConfigHolder.sharedConfig.saveSomedayTaskCategory("Travel");
        Fragment backup = open(R.id.nav_backup);

        Intent send = click(backup, R.id.backupLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File database = app.getDatabasePath(SharedConfigHolder.sharedConfig.getDatabaseName());
        // The shared file must be a byte-for-byte copy of the database file.
        assertArrayEquals(Files.readAllBytes(database.toPath()), read(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }
}
