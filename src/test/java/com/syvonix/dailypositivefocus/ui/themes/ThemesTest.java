/*
 * Drives the app's theme screens in Robolectric the way a user reaches them (from the main
 * screen's drawer, from the slides' button, or through the gallery), then checks what m gives
 * afterwards and what the screens show. The helpers share one pattern. idle advances the main
 * looper so that posted navigation, recreation and dialogs run. shown reads the navigation host's
 * current fragment. cell finds a background's grid view by building a ThemeGridAdapter item for
 * its number. Each test opens its screens on a freshly built activity and idles after every action
 * before asserting, because most of the app's reactions are posted rather than run at once.
 */
package com.syvonix.dailypositivefocus.ui.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import ads.ShadowSettingsViewModel;

import app.notifications.ui.PositivitySlideFragment;
import app.prefs.util.m;
import app.themes.ui.ThemeGridAdapter;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.notifications.NotificationActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.syvonix.dailypositivefocus.FileProviderCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Colour theme, background (J16) and font (J17), reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    @Before
    public void clearFileProviderCache() throws ReflectiveOperationException {
        FileProviderCache.clear();
    }

    /**
     * The Robolectric application the activities run in; it serves as the Context for m and for
     * building the items that cell looks up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Advances the main looper's clock by 300 ms and runs every task due by then, such as
        // posted navigation, a recreate or delivered image loads; work scheduled later stays
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static Fragment shown(MainActivity main) {
        // The nav host's child manager marks the current destination as its primary navigation
        // fragment, so this gives whatever screen navigation last showed; with no host fragment,
        // findFragmentById gives null and this throws a NullPointerException.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The drawer's themes destination of the main screen. */
    private static DailyPositiveThemesFragment openThemes(MainActivity main) {
        // The first idle lets the activity's posted start-up work finish before the controller
        // navigates; the second runs the fragment transaction that navigate committed.
        idle();
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main).navigate(R.id.nav_theme);
        idle();
        return (DailyPositiveThemesFragment) shown(main);
    }

    /** The grid cell of one background. */
    private View cell(DailyPositiveThemesFragment themes, int background) {
        // The position is found through an item built only from the background number (1001 for
        // the own-background cell, 5 for the fifth background), so the lookup relies on items
        // matching by that number.
        int position = themes.adapter.getGlobalPositionOf(new ThemeGridAdapter(app, null, background));
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so the cell
        // must be among the list's shown rows or this throws.
        return themes.binding.themeList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pick(AutoCompleteTextView dropdown, int position) {
        // Calls the dropdown's item listener directly, with a null parent and the position passed
        // as the id too, so no popup opens and the listener must read only the position.
        dropdown.getOnItemClickListener().onItemClick(null, dropdown, position, position);
    }

    @Test
    public void blueIsStoredAsOneAndTheRecreatedMainRunsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The asserts expect this click to store theme 1 and recreate MainActivity; idle lets the
        // recreate run first.
        openThemes(main.get()).binding.systemDarkThemeCheckBox.performClick();
        idle();

        assertEquals(1, m.getTheme(app));
        // the controller now holds the activity the app's recreate() made
        assertEquals(R.style.Theme_DailyPositiveFocusBlue_NoActionBar, main.get().themeResId);
        // The earlier fragment belonged to the destroyed activity, so the themes screen is opened
        // again on the recreated one.
        DailyPositiveThemesFragment themes = openThemes(main.get());
        // Applies pending data-binding changes now, so the boxes read their bound checked states.
        themes.binding.executePendingBindings();
        assertTrue(themes.binding.systemDarkThemeCheckBox.isChecked());
        assertFalse(themes.binding.customFontCheckBox.isChecked());
    }

    @Test
    public void darkIsStoredAsThreeAndSwitchesNightModeOn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openThemes(main.get()).binding.darkThemeCheckBox.performClick();

        assertEquals(3, m.getTheme(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Night mode and the app both ask for a recreate, which Robolectric cannot run twice.
        main.pause().stop().destroy();
        // The default night mode is static for the whole process and outlives this activity, so it
        // is set back to off for later tests; a failed assert above skips this reset.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void backgroundFiveChosenFromTheSlidesIsStoredAndShownOnThem() {
        // The same intent builds a second slides screen further down.
        Intent intent = new Intent(app, NotificationActivity.class).putExtra("INTENT_EXTRA_TYPE", 1);
        ActivityController<NotificationActivity> slides = Robolectric.buildActivity(NotificationActivity.class, intent).setup();
        idle();
        slides.get().binding.imageButton2.performClick();
        // Pausing and stopping copies what Android does when the started themes screen covers the
        // slides, so the later restart runs their onRestart, onStart and onResume.
        slides.pause().stop();
        // getNextStartedActivity gives the intent the slides' button started, so the themes screen
        // is built from exactly what the app sent.
        ThemesActivity themesActivity = Robolectric.buildActivity(ThemesActivity.class,
                shadowOf(slides.get()).getNextStartedActivity()).setup().get();
        idle();
        DailyPositiveThemesFragment themes = (DailyPositiveThemesFragment)
                themesActivity.getSupportFragmentManager().findFragmentById(R.id.root_container);
        cell(themes, 5).findViewById(R.id.themeSelectedCheckBox).performClick();
        idle();
        themesActivity.finish();
        // The slides resume only after the themes screen finishes, which is where they can pick up
        // the new background.
        slides.restart().start().resume();
        idle();

        assertEquals(5, m.getBackgroundTheme(app));
        assertTrue(((android.widget.CheckBox) cell(themes, 5).findViewById(R.id.themeSelectedCheckBox)).isChecked());
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // is the first slide; its textSize field is expected to hold 5.
        PositivitySlideFragment slide = (PositivitySlideFragment) slides.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(5, slide.textSize);
        // A freshly built slides screen must draw the fifth bundled background, and Robolectric's
        // drawable shadow reports which resource id a drawable came from.
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertEquals(R.drawable.theme_fifth_background,
                shadowOf(again.binding.shapeImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ownBackgroundFromTheGalleryIsCopiedAndStoredAndTheOldFileDeleted() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One 8 by 8 PNG serves both as the old own background on disk and as the photo the
        // gallery hands back.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File old = new File(app.getFilesDir(), "old.png");
        Files.write(old.toPath(), png.toByteArray());
        // The old file is given as the current own background, so the test can check that choosing
        // a new photo deletes it.
        m.saveStringPreference(app, "PREFERENCES_OWN_BACKGROUND", old.getPath());
        // the gallery's answer: a content uri of a photo elsewhere
        Uri photo = FileProvider.getUriForFile(app, "com.syvonix.dailypositivefocus.provider",
                new File(app.getFilesDir(), "orig/photo.png"));
        // The photo file is never written; Robolectric's content resolver answers this uri with
        // the PNG bytes, so the app can read the photo only through the resolver.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The own-background cell is 1001; its edit button opens an AlertDialog whose neutral
        // button leads to the gallery.
        cell(openThemes(main), 1001).findViewById(R.id.editButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The app must start the gallery for a result with ACTION_GET_CONTENT; receiveResult then
        // hands back the photo uri as if one had been picked.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        idle();

        String stored = m.getOwnBackground(app);
        // The stored path is passed as the failure message, so a failed check shows it.
        assertTrue(stored, new File(stored).isFile());
        assertFalse(old.exists());

        // ticked, the photo is the slides' background (Glide loads it off the main thread)
        cell(openThemes(main), 1001).findViewById(R.id.themeSelectedCheckBox).performClick();
        ImageView slides = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("INTENT_EXTRA_TYPE", 108)).setup().get().binding.shapeImage;
        // Polls up to 100 times, each time sleeping 20 ms of real time and idling 300 ms of looper
        // time, so the photo has at most about 2 s to arrive.
        for (int i = 0; i < 100 && slides.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(-1, shadowOf(slides.getDrawable()).getCreatedFromResId()); // the photo, no bundled drawable
    }

    @Test
    public void fontChoicesAreStoredAndShownOnThePreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyPositiveThemesFragment themes = openThemes(main);
        // The asserts expect this switch to make m.useCustomFont give true.
        themes.binding.useCustomFontSwitch.setChecked(true);
        themes.binding.changeFontView.performClick();
        idle();
        SetFontFragment font = (SetFontFragment) shown(main);
        // Positions 13, 3, 4 and 2 pick the entries the asserts below expect: Griffy, size 3, red
        // and green.
        pick(font.binding.fontFamilyDropdown, 13);
        pick(font.binding.fontSizeDropdown, 3);
        pick(font.binding.fontColorDropdown, 4);
        // This click is expected to turn text shadow on and show recurringOptionsLayout; idle lets
        // that happen before the shadow colour is picked.
        font.binding.repeatSwitch.performClick();
        idle();
        pick(font.binding.fontShadowColorDropdown, 2);

        assertTrue(m.useCustomFont(app));
        assertEquals("Griffy", m.getFontFamily(app));
        assertEquals(3, m.getFontSize(app));
        assertEquals("red", m.getStringPreference(app, "PREFERENCES_FONT_COLOR", ""));
        assertTrue(m.useTextShadow(app));
        assertEquals("green", m.getStringPreference(app, "PREFERENCES_FONT_SHADOW_COLOR", ""));
        assertEquals(View.VISIBLE, font.binding.recurringOptionsLayout.getVisibility());
        android.widget.TextView preview = font.binding.previewTextView;
        assertEquals(Color.RED, preview.getCurrentTextColor());
        // Size 3 shows as 58 sp, so the expected pixels are 58 times scaledDensity; at a
        // scaledDensity of 1 that is 58 px, with 0.01 of tolerance.
        assertEquals(58f * app.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);
        assertEquals(Color.GREEN, preview.getShadowColor());
        assertEquals(-4f, preview.getShadowDx(), 0f);
    }

    @Test
    public void leftFontScreenIsNoLongerCalledByTheActivitysShadowModel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openThemes(main).binding.changeFontView.performClick();
        idle();
        assertTrue(shown(main) instanceof SetFontFragment);
        // Back pops the font screen off the navigation stack, leaving the themes screen current.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(main) instanceof DailyPositiveThemesFragment);

        // the model outlives the screen, so a later shadow change must not reach the left one
        new ViewModelProvider(main).get(ShadowSettingsViewModel.class).setTextShadow(true);
        assertTrue(m.useTextShadow(app));
    }

    @Test
    public void themeCellReusingTheHolderOfTheEmptyOwnBackgroundCellShowsItsCheckbox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyPositiveThemesFragment themes = openThemes(main);
        // Takes the holder of the empty own-background cell (1001) so it can be reused.
        RecyclerView.ViewHolder own = themes.binding.themeList.getChildViewHolder(cell(themes, 1001));
        // as the list does when it hands a scrolled-off holder to another theme
        int five = themes.adapter.getGlobalPositionOf(new ThemeGridAdapter(app, null, 5));
        // Binds theme five into that holder, as recycling would; the checkbox the own-background
        // cell hid must show again.
        themes.adapter.bindViewHolder(own, five);

        assertEquals(View.VISIBLE, own.itemView.findViewById(R.id.themeSelectedCheckBox).getVisibility());
    }

    @Test
    public void freeUserMeetsTheWatchAdGateOnTheFifthFontAndFourthBackgroundChange() {
        // Counters of 4 and 3 make the next font change the fifth and the next background change
        // the fourth, which are the changes the gate is expected on.
        m.saveIntPreference(app, "PREFERENCES_FONT_REWARD_AD_COMMON_COUNTER", 4);
        m.saveIntPreference(app, "PREFERENCES_THEME_REWARD_AD_COMMON_COUNTER", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyPositiveThemesFragment themes = openThemes(main);
        themes.binding.changeFontView.performClick();
        idle();
        // The gate is found by its tag; its type argument is 5 for the font change and 4 for the
        // background change, and navigation stays on the themes screen.
        DialogFragment gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog");
        assertEquals(5, gate.requireArguments().getInt("type"));
        assertTrue(shown(main) instanceof DailyPositiveThemesFragment);
        gate.dismiss();
        idle();

        cell(themes, 1001).findViewById(R.id.addBackgroundButton).performClick();
        idle();
        gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog");
        assertEquals(4, gate.requireArguments().getInt("type"));
        // The counter stays at 3, so a change stopped by the gate is not counted.
        assertEquals(3, m.getIntPreference(app, "PREFERENCES_THEME_REWARD_AD_COMMON_COUNTER"));
    }
}
