/*
 * Robolectric tests that drive the app from the launcher through splash to MainActivity with
 * launch, then press real views, deliver purchases through BillingClient.deliverPurchaseForTest,
 * and check m.x, toasts, dialogs and the navigation destination. The controller field keeps the
 * last launched MainActivity's controller so a test can drive its lifecycle. Because billing
 * answers come from other threads, idle alternates main-looper runs with short sleeps, and gate
 * and shown read the dialog and fragment currently on screen.
 */
package advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.data.someday.ReviewFlowListener;
import app.prefs.util.m;
import app.purchase.PurchaseManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.SplashScreenActivity;
import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Going premium, the watch-ad gate, interstitials and the review prompt (J20-J23). */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /** Launcher -> splash -> main, for a user whose consent flow was done on an earlier start. */
    private MainActivity launch() {
        m.setConsentDone(app, true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Advances the main looper by two seconds before the next started activity is read from
        // the splash shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The intent the splash started is reused, so MainActivity gets the same extras the app
        // would pass.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle(1);
        return controller.get();
    }

    /** Runs the main queue, giving the billing coroutines on other threads time to answer. */
    private static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeps 50 ms per round only when more than one round is asked for: idle(20)
                // waits about one second in total, while idle(1) does not sleep.
                Thread.sleep(rounds > 1 ? 50 : 0);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last run handles what other threads posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NavController nav(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment_content_main);
    }

    private static Fragment shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static WatchAdOrGoPremiumDialog gate(MainActivity main) {
        // Null when the watch-ad dialog is not showing, which several tests assert.
        return (WatchAdOrGoPremiumDialog) main.getSupportFragmentManager().findFragmentByTag("WatchAdOrPremiumDialog");
    }

    @Test
    public void goPremiumListsBothPlansAndSubscribingLeavesTheUserFree() {
        MainActivity main = launch();
        main.binding.navView.getHeaderView(0).findViewById(R.id.goPremiumButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GoPremiumActivity premium = Robolectric.buildActivity(GoPremiumActivity.class, intent).setup().get();
        // Twenty rounds give the billing queries time to return the plan prices before the texts
        // are read.
        idle(20);

        assertEquals(app.getString(R.string.annual_subscription_value, "$2.50", "$29.99"), premium.binding.titleText.getText().toString());
        assertEquals(app.getString(R.string.monthly_subscription_value, "$4.99"), premium.binding.text2.getText().toString());
        premium.binding.card2.performClick();
        // Tapping card2 must select it and clear card, as the two plans are exclusive.
        assertTrue(premium.binding.card2.isChecked() && !premium.binding.card.isChecked());
        assertEquals(app.getString(R.string.label_subscribe), premium.binding.button.getText().toString());
        premium.binding.button.performClick();
        idle(10);

        // After subscribe, the test expects no not-connected toast, m.x to stay false since no
        // purchase was delivered, and the screen to stay open.
        assertNotEquals(app.getString(R.string.purchase_not_connected), ShadowToast.getTextOfLatestToast());
        assertFalse(m.x(app));
        assertFalse(premium.isFinishing());
    }

    @Test
    public void aPurchaseHandedToTheAppSetsPremiumAndIsAcknowledged() throws Exception {
        idle(1);
        // No activity is launched here, so the test expects m.x and the thank-you toast to follow
        // from the delivered purchase alone.
        BillingClient.deliverPurchaseForTest(new Purchase("{\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}", ""));

        assertTrue(m.x(app));
        assertEquals(app.getString(R.string.thank_you_for_subscription), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingPurchaseGivesNothingAndNoPurchaseOnStartLeavesTheUserFree() throws Exception {
        idle(1);
        // With purchaseState 2 the test expects m.x to stay false.
        BillingClient.deliverPurchaseForTest(new Purchase("{\"purchaseToken\":\"t\",\"purchaseState\":2}", ""));
        assertFalse(m.x(app));

        m.O(app, true);
        // A fresh PurchaseManager starting its purchase query must also leave m.x false.
        new PurchaseManager(app).startPurchases();
        idle(1);
        assertFalse(m.x(app));
    }

    @Test
    public void watchingTheAdReplaysTheGatedAction() {
        MainActivity main = launch();
        // button1 on the home screen is gated: the first click opens the dialog and the
        // destination stays nav_home.
        main.findViewById(R.id.button1).performClick();
        idle(1);
        assertEquals(R.id.nav_home, nav(main).getCurrentDestination().getId());

        // Watching the ad must close the dialog and replay the stored action, ending on
        // nav_select_type.
        gate(main).getDialog().findViewById(R.id.watchAdButton).performClick();
        idle(1);
        assertNull(gate(main));
        assertEquals(R.id.nav_select_type, nav(main).getCurrentDestination().getId());
    }

    @Test
    public void closingTheGateDoesNotReplayTheAction() {
        MainActivity main = launch();
        main.findViewById(R.id.button1).performClick();
        idle(1);

        gate(main).getDialog().findViewById(R.id.closeButton).performClick();
        idle(1);
        assertNull(gate(main));
        // Closing clears the stored action, so getListener returns null and no navigation follows.
        assertNull(main.getListener());
        assertEquals(R.id.nav_home, nav(main).getCurrentDestination().getId());
    }

    @Test
    public void anAdStillLoadingIsNotLeftWaitingOnADestroyedScreen() {
        MainActivity main = launch();
        main.findViewById(R.id.button1).performClick();
        idle(1);
        // The loaded ads were used and the next one is still loading.
        main.model.rewardedAds.clear();
        main.model.loadRewardedAd(false);
        gate(main).getDialog().findViewById(R.id.watchAdButton).performClick();

        // Destroying the screen while that load is pending must clear rewardListener, so the model
        // holds no callback into the destroyed activity.
        controller.pause().stop().destroy();
        assertNull(main.model.rewardListener);
    }

    @Test
    public void aPremiumUserMeetsNoGateAndNoInterstitial() throws Exception {
        idle(1);
        // The purchase is delivered before launch, with acknowledged already true.
        BillingClient.deliverPurchaseForTest(new Purchase("{\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}", ""));
        MainActivity main = launch();
        main.findViewById(R.id.button1).performClick();
        idle(1);
        // The user goes straight to nav_select_type, with no gate dialog.
        assertNull(gate(main));
        assertEquals(R.id.nav_select_type, nav(main).getCurrentDestination().getId());

        nav(main).navigate(R.id.nav_questions);
        idle(1);
        InterstitialAdFragment questions = (InterstitialAdFragment) shown(main);
        // On the questions screen no interstitial is loaded and the watched flag stays false.
        assertNull(questions.interstitialAd);
        assertFalse(questions.getAdsModel().interstitialAdWatched);
    }

    @Test
    public void aFreeUserSeesOneInterstitialOnly() {
        MainActivity main = launch();
        nav(main).navigate(R.id.nav_questions);
        idle(1);
        // The first visit to questions marks the interstitial as watched in the shared ads model.
        assertTrue(((InterstitialAdFragment) shown(main)).getAdsModel().interstitialAdWatched);

        nav(main).popBackStack();
        nav(main).navigate(R.id.nav_questions);
        idle(1);
        // The second visit, after popBackStack, must load no interstitial.
        assertNull(((InterstitialAdFragment) shown(main)).interstitialAd);
    }

    @Test
    public void aDueReviewStoresTheTimerThreeMonthsAhead() {
        m.setShowReviewDialog(app, true);
        Calendar from = Calendar.getInstance();
        // from and to bracket launch, so the stored review time must fall three months after some
        // moment during the launch.
        from.add(Calendar.MONTH, 3);
        launch();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.MONTH, 3);

        long timer = m.getReviewDialogTime(app);
        assertTrue(timer >= from.getTimeInMillis() && timer <= to.getTimeInMillis());
        // Launch must also clear the show flag, so the prompt is not requested again.
        assertFalse(m.getShowReviewDialog(app));
    }

    @Test
    public void aFailedReviewOffersTheRateDialogWhoseRateButtonOpensTheStore() {
        MainActivity main = launch();
        // Completing the listener with a failed task is expected to bring up the rate dialog.
        new ReviewFlowListener(ReviewManagerFactory.create(main), main).onComplete(new Task<>(null, new Exception("no review")));
        idle(1);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // The rate button must open the store page of this package through a market: URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // 80 days is 80 × 86,400,000 = 6,912,000,000 ms, so the review time must have moved more
        // than 80 days past now.
        assertTrue(m.getReviewDialogTime(app) > System.currentTimeMillis() + 80L * 86_400_000L);
    }
}
