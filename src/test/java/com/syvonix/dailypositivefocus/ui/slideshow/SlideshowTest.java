/*
 * Robolectric tests that start MainActivity and drive its navigation host. They cover paging
 * through the onboarding slideshow to the home screen, the text and visibility in the info dialogs
 * for several type codes, and the two switches on the testing screen. Every step that navigates,
 * clicks or opens a dialog is followed by idle(), because posted work such as fragment
 * transactions stays queued on the main looper until it is run.
 */
package com.syvonix.dailypositivefocus.ui.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.prefs.util.m;
import app.ui.slider.SliderFragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;

import d.c.b.b.h.a.qu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding slideshow, the info dialogs and the testing screen (J24, J25). */
@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * Used only to resolve string resources. main is assigned by start(), so every test builds its
     * own activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * Runs every task queued on the main looper right now. Without it, current() could still
     * return the fragment from before a navigation.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the controller up from the activity's host view each time, so it is never held across
     * activities.
     */
    private NavController nav() {
        return Navigation.findNavController(main, R.id.nav_host_fragment_content_main);
    }

    /**
     * The host's primary navigation fragment is the destination now on screen. This throws a
     * NullPointerException if the host fragment is missing.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * setup() takes the activity through create, start and resume. idle() then lets the start
     * destination commit.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Shows the dialog for this type code, then fetches it by tag. FragmentManager searches added
     * fragments from the newest, so when earlier dialogs with the same tag stay open, the one just
     * shown is returned.
     */
    private Dialog info(int type) {
        qu.showInfoDialog(main, type);
        idle();
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InfoDialogFragment")).getDialog();
    }

    @Test
    public void theSlideshowPagesThroughFiveSlidesAndStartLandsOnHome() {
        start();
        // Acts like a tap on the drawer's slideshow entry, so it goes through the menu's own
        // handler.
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        idle();
        SlideshowFragment slideshow = (SlideshowFragment) current();
        // The action bar must be hidden while the slideshow is on screen.
        assertFalse(main.getSupportActionBar().isShowing());
        // Indexed by page, so titles[2] is the title expected on the third slide.
        int[] titles = {R.string.slide_1_title, R.string.stay_positive_two_lined, R.string.label_positivity_journal,
                R.string.choose_happiness_two_lined, R.string.slide_4_title};
        // Five pages, 0 to 4. Each click moves one page on, and the fifth click leaves the
        // slideshow.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, slideshow.binding.pager.getCurrentItem());
            // The pager keeps several slide fragments alive, so only the one whose slidePosition
            // equals page is checked. If that slide is not created yet, no title is asserted for
            // it.
            for (Fragment slide : slideshow.getChildFragmentManager().getFragments()) {
                if (((SliderFragment) slide).slidePosition == page) {
                    assertEquals(app.getString(titles[page]), text(slide.requireView(), R.id.title));
                }
            }
            // Only the last page, page 4, shows the start label. Pages 0 to 3 show next.
            assertEquals(app.getString(page == 4 ? R.string.start : R.string.next), slideshow.binding.button.getText().toString());
            slideshow.binding.button.performClick();
            idle();
        }
        // The click on start on the last page must land on the home destination.
        assertEquals(R.id.nav_home, nav().getCurrentDestination().getId());
    }

    @Test
    public void infoDialogsShowTheTitleAndTextsOfTheirType() {
        start();
        // Each type code selects its own title and texts. The dialog's decor view holds the
        // layout, so lookups by id work on it.
        Dialog questions = info(10000);
        View shown = questions.getWindow().getDecorView();
        assertEquals(app.getString(R.string.positive_questions_info_title_companion), text(shown, R.id.infoTitle));
        assertEquals(app.getString(R.string.positive_questions_tasks_info_1), text(shown, R.id.infoText));
        assertEquals(app.getString(R.string.positive_questions_tasks_info_3_companion), text(shown, R.id.infoText3));
        // The close button must dismiss the dialog once the looper runs.
        shown.findViewById(R.id.closeButton).performClick();
        idle();
        assertFalse(questions.isShowing());

        // Later dialogs are opened without closing the earlier ones.
        View affirmations = info(10001).getWindow().getDecorView();
        assertEquals(app.getString(R.string.affirmations_info_title), text(affirmations, R.id.infoTitle));
        assertEquals(app.getString(R.string.affirmations_info_2), text(affirmations, R.id.infoText2));

        View category = info(107).getWindow().getDecorView();
        assertEquals(app.getString(R.string.positive_thinking_affirmation_info_title), text(category, R.id.infoTitle));
        assertEquals(app.getString(R.string.positive_thinking_affirmation_info_1), text(category, R.id.infoText));
        assertEquals(app.getString(R.string.positive_thinking_affirmation_info_3), text(category, R.id.infoText3));

        // This type is checked by visibility: the second text is shown and the third is gone.
        View journal = info(11).getWindow().getDecorView();
        assertEquals(View.VISIBLE, journal.findViewById(R.id.infoText2).getVisibility());
        assertEquals(View.GONE, journal.findViewById(R.id.infoText3).getVisibility());
    }

    @Test
    public void theTestingScreenStoresBothSwitchesAndShowsThemAgain() {
        start();
        // Navigates by destination id instead of through the drawer menu.
        nav().navigate(R.id.nav_testing);
        idle();
        View testing = current().requireView();
        ((SwitchMaterial) testing.findViewById(R.id.isPremiumSwitch)).setChecked(true);
        ((SwitchMaterial) testing.findViewById(R.id.showDevelopContentSwitch)).setChecked(true);
        // The reads come straight after setChecked with no idle, so the values must already be
        // stored when the switch call returns.
        assertTrue(m.x(app));
        assertTrue(m.getBooleanPreference(app, "PREFERENCES_SHOW_DEVELOPMENT_CONTENT", false));

        // Going home and back creates a new testing fragment. Checked switches after that can only
        // come from the stored values.
        nav().navigate(R.id.nav_home);
        nav().navigate(R.id.nav_testing);
        idle();
        testing = current().requireView();
        assertTrue(((SwitchMaterial) testing.findViewById(R.id.isPremiumSwitch)).isChecked());
        assertTrue(((SwitchMaterial) testing.findViewById(R.id.showDevelopContentSwitch)).isChecked());
        ((SwitchMaterial) testing.findViewById(R.id.isPremiumSwitch)).setChecked(false);
        // Unchecking must write the value back at once as well.
        assertFalse(m.x(app));
    }
}
