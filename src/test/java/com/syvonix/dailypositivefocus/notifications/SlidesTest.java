/*
 * Tests NotificationActivity's pager of slides, opened either from a reminder notification's
 * content intent or directly with a category type extra. page moves the ViewPager2 and finds the
 * page's fragment by its tag, and text reads the slide's shown text. The tests check the order of
 * texts and the ad page at the end. They also check liking into the affirmations table, sharing a
 * screenshot through FileProvider, and the gate before the journal opens.
 */
package com.syvonix.dailypositivefocus.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.SharedConfigHolder;
import app.notifications.ui.NotificationAdFragment;
import app.notifications.ui.PositivitySlideFragment;
import app.prefs.util.m;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.timers.AlarmReceiver;
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoActivity;

import java.io.File;

import com.syvonix.dailypositivefocus.FileProviderCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder and affirmation slides (J10). */
@RunWith(RobolectricTestRunner.class)
public class SlidesTest {
    /**
     * Runs before every test, so FileProvider does not keep the files directory of an earlier
     * test.
     */
    @Before
    public void clearFileProviderCache() throws ReflectiveOperationException {
        FileProviderCache.clear();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static NotificationActivity start(Intent intent) {
        // Idling after setup lets the pager attach its first page before callers look it up.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private NotificationActivity startCategory(int type) {
        return start(new Intent(app, NotificationActivity.class).putExtra("INTENT_EXTRA_TYPE", type));
    }

    /** Pages to this position and returns its page. */
    private static Object page(NotificationActivity activity, int position) {
        // false turns off the smooth scroll so the position changes at once. The idle lets
        // ViewPager2 create the page fragment.
        activity.binding.pager2.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentStateAdapter tags each page "f" plus its item id, which equals the position
        // unless getItemId is overridden. The result is null if no such page was made.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static String text(Object slide) {
        return ((PositivitySlideFragment) slide).binding.textSlideshow.getText().toString();
    }

    @Test
    public void notificationOpensTheRemindersTextsOnePerPage() {
        // With this reminder the pager is expected to hold entries 0 and 2 of the positive
        // thinking array plus one ad page, three pages in all.
        RemindersTest.saveReminder(555, 107, "0:2");
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("INTENT_EXTRA_ALARM_ID", 555));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is reused to start the activity, as a tap would.
        Intent content = shadowOf(shadowOf(manager).getNotification(555).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), content.getComponent().getClassName());

        NotificationActivity activity = start(content);
        String[] texts = app.getResources().getStringArray(R.array.positive_thinking_affirmations);
        assertEquals(3, activity.binding.pager2.getAdapter().getItemCount());
        assertEquals(texts[0], text(page(activity, 0)));
        assertEquals(texts[2], text(page(activity, 1)));
        assertTrue(page(activity, 2) instanceof NotificationAdFragment);
    }

    @Test
    public void categoryShowsItsTextsAndLikingTogglesTheFavourite() {
        String[] texts = app.getResources().getStringArray(R.array.be_happy_affirmations);
        NotificationActivity activity = startCategory(108);
        // One page per text plus a trailing ad page.
        assertEquals(texts.length + 1, activity.binding.pager2.getAdapter().getItemCount());
        PositivitySlideFragment slide = (PositivitySlideFragment) page(activity, 1);
        assertEquals(texts[1], text(slide));

        // The first click stores the text in the affirmations table and selects the button, and
        // the second click removes it again.
        slide.binding.likeButton.performClick();
        assertTrue(SharedConfigHolder.sharedConfig.getAffirmations().contains(texts[1]));
        assertTrue(slide.binding.likeButton.isSelected());
        slide.binding.likeButton.performClick();
        assertFalse(SharedConfigHolder.sharedConfig.getAffirmations().contains(texts[1]));
    }

    @Test
    public void shareSendsAScreenshotFile() {
        NotificationActivity activity = startCategory(108);
        ((PositivitySlideFragment) page(activity, 0)).binding.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot must be a non-empty file under files/dailypositivefocus with the resource
        // name. The last segment of the shared uri must match that file name.
        File file = new File(app.getFilesDir(), "dailypositivefocus/" + app.getString(R.string.screenshot_file_name));
        assertEquals(file.getName(), stream.getLastPathSegment());
        assertTrue(file.length() > 0);
        // The activity layout must still be visible after the capture.
        assertEquals(View.VISIBLE, activity.binding.layout.getVisibility());
    }

    @Test
    public void writeOpensTheJournalWithTheTextAfterTheAdGate() {
        NotificationActivity activity = startCategory(108);
        PositivitySlideFragment slide = (PositivitySlideFragment) page(activity, 0);
        slide.binding.writeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before m.O(app, true), the write button shows the dialog tagged WatchAdOrPremiumDialog
        // instead of opening the journal.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog"));

        // After this call the same click opens the journal directly. It carries the slide's text
        // as EXTRA_QUESTION and sets the affirmation flag.
        m.O(app, true);
        slide.binding.writeButton.performClick();
        Intent journal = shadowOf(activity).getNextStartedActivity();
        assertEquals(JourneyInfoActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals(text(slide), journal.getStringExtra("EXTRA_QUESTION"));
        assertTrue(journal.getBooleanExtra("EXTRA_IS_AFFIRMATION", false));
    }
}
