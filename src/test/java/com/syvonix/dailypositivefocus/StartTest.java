/*
 * Starts the app the way the launcher does: the launch intent builds the splash activity, and the
 * main looper is advanced so its delayed hand-off runs. The intent the splash started is then
 * built into MainActivity. Tests seed the shared DatabaseHelper or preferences before launching.
 * They then check the flattened screen text from screen and collect, or view visibility and the
 * applied theme. launch and screen are package-level so other tests in the package can reuse them.
 */
package com.syvonix.dailypositivefocus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.SharedConfigHolder;
import app.alarm.ActiveAlarm;
import app.data.repository.DatabaseHelper;
import app.data.repository.SomedayTaskData;
import app.prefs.util.m;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started from its launcher intent, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launcher intent -> splash -> main activity on the home screen. */
    static MainActivity launch(Application app) {
        // The launch intent resolves through the manifest's launcher entry, and
        // SplashScreenActivity is built from it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Two seconds of simulated main-looper time lets the splash's delayed step run. Without it
        // the splash would not be finishing and no next activity would be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The intent the splash started, with whatever extras it set, becomes the main activity's
        // start intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work posted during the main activity's setup, so the home texts are filled
        // before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The title and the texts of the visible views of the resumed screen. */
    static String screen(Activity activity) {
        // String.valueOf turns a null title into the text "null" instead of throwing.
        StringBuilder out = new StringBuilder(String.valueOf(activity.getTitle()));
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside a hidden container
        // is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so the output has no blank lines, and each text starts on its
        // own line after the title.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('\n').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void saveData() {
        DatabaseHelper db = SharedConfigHolder.sharedConfig;
        // One hour ahead keeps these alarms in the future when the app reads them.
        long later = System.currentTimeMillis() + 3_600_000L;
        // The launch test expects these three alarms to show as a question count of 2 plus the
        // affirmation line.
        db.saveActiveAlarm(new ActiveAlarm(11, 1, later, 0));
        db.saveActiveAlarm(new ActiveAlarm(12, 2, later, 0));
        db.saveActiveAlarm(new ActiveAlarm(13, 107, later, 0));
        long now = System.currentTimeMillis();
        // Two journey entries, three days back and one hour back. The launch test expects 2
        // entries over 4 days, so the span from three days ago to today counts both end days.
        for (long date : new long[]{now - 3 * 86_400_000L, now - 3_600_000L}) {
            ContentValues entry = new ContentValues();
            entry.put("category", "Gratitude");
            entry.put("text", "A good day");
            // itemIndex 0 with count 1 stores each entry as a single complete part.
            entry.put("itemIndex", 0);
            entry.put("count", 1);
            entry.put("itemGroup", (int) (date % 1000));
            entry.put("date", date);
            db.getWritableDatabase().insert("ownJourney", null, entry);
        }
        // Two open Travel tasks and one Home task with state 1 and the time now. The launch test
        // expects the someday line with 2 and 1.
        db.saveSomedayTask(new SomedayTaskData("Travel", "Rome", "", 0, 0, 0L, 0L, 0L, 1L));
        db.saveSomedayTask(new SomedayTaskData("Travel", "Paris", "", 0, 0, 0L, 0L, 0L, 2L));
        db.saveSomedayTask(new SomedayTaskData("Home", "Paint", "", 0, 1, 0L, now, 0L, 3L));
    }

    @Test
    public void launcherOpensHomeWithTheSavedCounts() {
        saveData();
        // The data is saved before launch so the home screen reads it on its first display.
        MainActivity main = launch(app);

        String shown = screen(main);
        System.out.println(shown);
        // The whole screen text is the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(shown, shown.contains(app.getString(R.string.you_have_positive_questions, 2)));
        assertTrue(shown, shown.contains(app.getString(R.string.you_have_affirmation)));
        assertTrue(shown, shown.contains(app.getString(R.string.you_have_journey_entries_in_days, 2, 4)));
        assertTrue(shown, shown.contains(app.getString(R.string.you_have_completed_and_done_someday_tasks, 2, 1)));
        // For a user who has not bought premium the add layout stays visible; the premium test
        // expects GONE.
        assertEquals(View.VISIBLE, main.binding.addLayout.getVisibility());
    }

    @Test
    public void remindersSwitchedOffAreSaid() {
        // Stored before launch so the home screen reads it when it is first built.
        m.saveBooleanPreference(app, "PREFERENCES_REMINDERS_ENABLED", false);
        MainActivity main = launch(app);

        String shown = screen(main);
        String disabled = app.getString(R.string.reminders_disabled);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
        // of occurrences even when the text ends with the phrase. For example, "a X b X" split on
        // X gives 3 pieces, which means 2 occurrences.
        assertEquals(shown, 2, shown.split(disabled, -1).length - 1);
    }

    @Test
    public void premiumUserSeesNoGoPremiumButtonAndNoBanner() throws Exception {
        // Lets the start-up work queued on the main looper run before the purchase is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        BillingClient.deliverPurchaseForTest(
                new Purchase("{\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}", ""));
        // m.x(app) must already report true before the launch, so the home screen is built in that
        // state.
        assertTrue(m.x(app));
        MainActivity main = launch(app);

        View header = main.binding.navView.getHeaderView(0);
        assertEquals(View.GONE, header.findViewById(R.id.goPremiumButton).getVisibility());
        assertEquals(View.GONE, main.binding.addLayout.getVisibility());
        assertEquals(View.GONE, main.binding.adViewRelease.getVisibility());
    }

    @Test
    public void storedThemeOneRunsTheBlueTheme() {
        // Theme value 1 is stored before launch. The activity must apply the Blue NoActionBar
        // style, which is read back through main.themeResId.
        m.setTheme(app, 1);
        MainActivity main = launch(app);

        assertEquals(R.style.Theme_DailyPositiveFocusBlue_NoActionBar, main.themeResId);
    }
}
