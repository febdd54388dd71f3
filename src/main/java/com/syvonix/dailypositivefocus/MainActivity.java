/*
 * Runs the main screen: onCreate applies the stored theme, binds the drawer layout by hand and
 * connects the toolbar, drawer and bottom bar to one NavController, then starts the consent flow.
 * requestConsent either starts ads at once or sends a consent update and locks orientation.
 * initializeAds is reached directly or through continueAfterConsent and onConsentFormDismissed; it
 * sets up the banner from m.x and adsSuppressed and unlocks orientation. The theme buttons store
 * an index with m.setTheme, set night mode and recreate the activity. onResume recreates it again
 * when the stored theme or m.x no longer matches what onCreate saw, tracked in themeResId and
 * premiumAtCreate.
 */
package com.syvonix.dailypositivefocus;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.prefs.util.m;
import app.AdsInitListener;
import app.AlwaysFalseCondition;
import app.BottomNavVisibilityListener;
import app.ConsentLoadListener;
import app.ConsentUpdateFailureListener;
import app.DestinationOrientationListener;
import app.MainConsentListener;
import app.PremiumClickListener;
import app.binding.MainLayoutBinding;
import app.binding.ToolbarBinding;
import advertiser.AdEventLogger;
import ads.ReminderViewModel;
import app.themes.ui.BackgroundImagePickerActivity;
import app.data.someday.ThemeTextKt;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

public final class MainActivity extends BackgroundImagePickerActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Set once in onCreate after every required view is found; initializeAds reads the ad views
     * through it, so it needs onCreate's binding to have finished.
     */
    public MainLayoutBinding binding;
    /**
     * When true, initializeAds hides every ad view whatever m.x returns; onCreate sets it back to
     * false on each creation.
     */
    public boolean adsSuppressed;
    /**
     * Set at the end of the first initializeAds call, so later calls skip the banner setup but
     * still re-run MobileAds.initialize and reset the orientation.
     */
    public boolean adsInitialized;
    /**
     * The m.x value captured in onCreate; onResume recreates the activity when this was false and
     * m.x has since become true.
     */
    public boolean premiumAtCreate;
    /**
     * Style resource last applied by applyTheme; onResume compares it with a fresh getThemeResId
     * result to spot a changed theme index.
     */
    public int themeResId;
    /**
     * Assigned only when requestConsent sends an update request; it stays null when consent was
     * already done.
     */
    public ConsentInformation consentInformation;
    /**
     * Built in onCreate from the five top-level destination IDs and the drawer;
     * onSupportNavigateUp hands it to NavigationUI.navigateUp.
     */
    public AppBarConfiguration appBarConfiguration;

    // region Top-level

    @Override
    public boolean onSupportNavigateUp() {
        // On a top-level destination the up action opens the drawer; elsewhere it navigates up.
        // The superclass runs only when nothing handled the action.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    // endregion

    // region Consent & Ads

    public final void lockOrientation() {
        // Keeps the current orientation family but lets the sensor flip within it. For example, a
        // device in landscape gets SENSOR_LANDSCAPE, so it can turn 180 degrees but cannot switch
        // to portrait.
        lock_orientation:
        {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break lock_orientation;
            }
            // Any configuration that is not landscape, ORIENTATION_UNDEFINED included, falls
            // through to the portrait lock.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Called from onCreate and leaveSlideshowMode; it either starts ads now or sends a consent
     * update request and leaves the screen locked.
     */
    public final void requestConsent() {
        label:
        {
            // The update reports to its listeners later. The m.isConsentDone check below still sees the
            // state from before this request.
            if (!m.isConsentDone(this)) {
                ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false).build();
                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                MainConsentListener successListener = new MainConsentListener(this);
                ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener(this);
                consentInformation.requestConsentInfoUpdate(this, parameters, successListener, failureListener);
            }

            // While m.isConsentDone is false, orientation stays locked until a later initializeAds call
            // releases it. When m.isConsentDone is true, ads start at once with no lock.
            if (!m.isConsentDone(this)) {
                break label;
            }

            initializeAds();
            return;
        }
        // Reached only through the break, that is while m.isConsentDone is false.
        lockOrientation();
    }

    /**
     * Maps the stored index to a style: 1 gives blue, 2 gives yellow, and anything else gives the
     * default style. That includes 0, the 3 stored by the dark button, and unknown values.
     */
    public final int getThemeResId() {
        switch (m.getTheme(this)) {
            case 1:
                return R.style.Theme_DailyPositiveFocusBlue_NoActionBar;
            case 2:
                return R.style.Theme_DailyPositiveFocusYellow_NoActionBar;
            default:
                return R.style.Theme_DailyPositiveFocus_NoActionBar;
        }
    }

    public final void initializeAds() {
        // Safe to call more than once. Ad views load only while adsInitialized is false.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);

        if (!adsInitialized) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Logs through Timber whether the ad SDK treats this device as a test device.
            Timber.d("isTestDevice: %b", adRequest.isTestDevice(this));

            // The release banner appears only when m.x is false and ads are not suppressed; the
            // test banner stays hidden in both branches.
            if (!m.x(this) && !adsSuppressed) {
                binding.adViewTest.setVisibility(View.GONE);
                binding.adViewRelease.setVisibility(View.VISIBLE);
                binding.addLayout.setVisibility(View.VISIBLE);
                AdView adView = binding.adViewRelease;
                // The listener is attached before loadAd so that it receives the callbacks of this
                // request.
                adView.setAdListener(new AdEventLogger());
                adView.loadAd(adRequest);
            } else {
                binding.addLayout.setVisibility(View.GONE);
                binding.adViewRelease.setVisibility(View.GONE);
                binding.adViewTest.setVisibility(View.GONE);
            }
        }

        // Clears any lock set by lockOrientation on every call, whichever branch ran above.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Set last, so the first call always reaches the banner setup above.
        adsInitialized = true;
    }

    public final void showConsentForm() {
        // Exactly one of the two listeners is called for the outcome.
        ConsentLoadListener loadListener = new ConsentLoadListener(this);
        ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener(this);
        UserMessagingPlatform.loadConsentForm(this, loadListener, failureListener);
    }

    /** Consent was given or not needed: the ads can start. */
    public final void continueAfterConsent() {
        initializeAds();
    }

    /** The first consent check of this install has nothing more to do than the later ones. */
    public final void onFirstConsentCheck() {
    }

    /**
     * Records consent as done before starting ads, so a later requestConsent goes straight to
     * initializeAds without a new update request.
     */
    public final void onConsentFormDismissed() {
        m.setConsentDone(this, true);
        continueAfterConsent();
    }

    /** Leaving the first-start slideshow starts the consent and ad flow it held back. */
    public final void leaveSlideshowMode() {
        requestConsent();
    }

    // endregion

    // region Theme

    public final void applyTheme() {
        // Keeps the chosen style in themeResId so onResume can tell when the stored index later
        // maps to a different one.
        int resId = getThemeResId();
        themeResId = resId;
        setTheme(resId);
    }

    /**
     * Each theme button also turns on a different flag of the activity-scoped ReminderViewModel;
     * blue sets the daily one and stores index 1.
     */
    public final void onChangeBlueThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setDailyEnabled(true);
        changeTheme(1);
    }

    public final void onChangeDarkThemeClicked(View view) {
        // The dark button sets the weekly flag on the same activity-scoped ReminderViewModel.
        new ViewModelProvider(this).get(ReminderViewModel.class).setWeeklyEnabled(true);
        // Stores 3, which getThemeResId maps to the default resource. Unlike changeTheme, night
        // mode is switched on every time.
        m.setTheme(this, 3);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        applyTheme();
        recreate();
    }

    /**
     * Purple stores index 0, which getThemeResId maps to the default style, and sets the off flag.
     */
    public final void onChangePurpleThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setOffEnabled(true);
        changeTheme(0);
    }

    private void changeTheme(int themeIndex) {
        // Saves the index, switches night mode off only when m.useAppDarkTheme is true, then recreates so the
        // new theme is applied in onCreate.
        m.setTheme(this, themeIndex);
        if (m.useAppDarkTheme(this)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        applyTheme();
        recreate();
    }

    /**
     * Yellow stores index 2 and sets the monthly flag.
     */
    public final void onChangeYellowThemeClicked(View view) {
        new ViewModelProvider(this).get(ReminderViewModel.class).setMonthlyEnabled(true);
        changeTheme(2);
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation so the inflated views take on the stored style.
        applyTheme();
        // Binds activity_main by hand, failing on any missing child view
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID currently being looked up, and each successful find moves
        // it on. A failure therefore throws with the absent ID; for example, a layout without
        // addLayout reports R.id.addLayout.
        int missingId = R.id.adViewRelease;
        AdView adViewRelease = rootView.findViewById(R.id.adViewRelease);
        bindViews:
        {
            if (adViewRelease != null) {
                missingId = R.id.adViewTest;
                AdView adViewTest = rootView.findViewById(R.id.adViewTest);
                if (adViewTest != null) {
                    missingId = R.id.addLayout;
                    RelativeLayout addLayout = rootView.findViewById(R.id.addLayout);
                    if (addLayout != null) {
                        missingId = R.id.app_bar_main;
                        View appBarMain = rootView.findViewById(R.id.app_bar_main);
                        if (appBarMain != null) {
                            // The app bar pieces sit inside the included app_bar_main view, so
                            // their failures use a separate ID and throw with appBarMain's
                            // resources.
                            int missingAppBarId = R.id.appBarLayout;
                            AppBarLayout appBarLayout = appBarMain.findViewById(R.id.appBarLayout);
                            if (appBarLayout != null) {
                                missingAppBarId = R.id.toolbar;
                                MaterialToolbar toolbar = appBarMain.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // The cast needs app_bar_main's root to be a
                                    // CoordinatorLayout; any other type throws ClassCastException.
                                    ToolbarBinding toolbarBinding = new ToolbarBinding((CoordinatorLayout) appBarMain,
                                            appBarLayout, toolbar);
                                    BottomNavigationView bottomNavigation =
                                            rootView.findViewById(R.id.bottom_navigation_view);
                                    if (bottomNavigation != null) {
                                        // The inflated root itself must be a DrawerLayout; it is
                                        // passed twice, as the binding root and as drawerLayout.
                                        DrawerLayout rootDrawer = (DrawerLayout) rootView;
                                        NavigationView navView = rootView.findViewById(R.id.nav_view);
                                        if (navView != null) {
                                            binding = new MainLayoutBinding(rootDrawer, adViewRelease, adViewTest,
                                                    addLayout, toolbarBinding, bottomNavigation, rootDrawer, navView);
                                            setContentView(rootDrawer);
                                            premiumAtCreate = m.x(this);
                                            setSupportActionBar(binding.toolbarBinding.toolbar);
                                            // Index 0 is the first navigation header; without one,
                                            // the header button setup is skipped.
                                            View headerRoot = binding.navView.getHeaderView(0);
                                            if (headerRoot != null) {
                                                View premiumButton = headerRoot.findViewById(R.id.goPremiumButton);
                                                // When m.x is true the header button is hidden;
                                                // otherwise it is shown and gets a
                                                // PremiumClickListener bound to this activity.
                                                if (m.x(this)) {
                                                    if (premiumButton != null) {
                                                        premiumButton.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    if (premiumButton != null) {
                                                        premiumButton.setVisibility(View.VISIBLE);
                                                    }
                                                    if (premiumButton != null) {
                                                        premiumButton.setOnClickListener(new PremiumClickListener(this));
                                                    }
                                                }
                                            }

                                            DrawerLayout navDrawer = binding.drawerLayout;
                                            NavigationView navigationView = binding.navView;
                                            // The nav host fragment is found through the content
                                            // view, so this lookup has to stay after
                                            // setContentView above.
                                            NavController navController = Navigation.findNavController(this,
                                                    R.id.nav_host_fragment_content_main);
                                            BottomNavigationView bottomNavigationView =
                                                    findViewById(R.id.bottom_navigation_view);
                                            NavigationUI.setupWithNavController(bottomNavigationView, navController);
                                            // BottomNavVisibilityListener gets every destination
                                            // change together with the bottom bar it was given.
                                            navController.addOnDestinationChangedListener(
                                                    new BottomNavVisibilityListener(bottomNavigationView));

                                            // On these five destinations the toolbar shows the
                                            // drawer icon instead of an Up arrow, because the
                                            // drawer is set as the openable layout below.
                                            Integer[] topLevelIds = new Integer[]{
                                                    R.id.nav_home, R.id.nav_settings, R.id.nav_theme,
                                                    R.id.nav_slideshow, R.id.nav_testing
                                            };
                                            // The mapCapacity result only sets the initial
                                            // capacity; the loop then copies all five IDs in
                                            // order.
                                            Collection topLevelCollection =
                                                    new LinkedHashSet(ThemeTextKt.mapCapacity(5));
                                            for (int i = 0; i < 5; i++) {
                                                topLevelCollection.add(topLevelIds[i]);
                                            }
                                            AlwaysFalseSupplier upFallback = AlwaysFalseSupplier.INSTANCE;
                                            // Duplicate IDs collapse here. onSupportNavigateUp
                                            // reads this set to decide when Up opens the drawer.
                                            Set topLevelDestinations = new HashSet();
                                            topLevelDestinations.addAll(topLevelCollection);
                                            // AlwaysFalseCondition is built around
                                            // AlwaysFalseSupplier, whose invoke returns
                                            // Boolean.FALSE.
                                            AlwaysFalseCondition upListener = new AlwaysFalseCondition(upFallback);
                                            // NavigationUI consults the fallback listener only
                                            // when navigateUp cannot move up itself.
                                            AppBarConfiguration appBarConfig = new AppBarConfiguration.Builder(
                                                    topLevelDestinations).setOpenableLayout(navDrawer)
                                                    .setFallbackOnNavigateUpListener(upListener).build();
                                            appBarConfiguration = appBarConfig;

                                            // Keeps the toolbar title and Up icon in step with the
                                            // controller; the next call does the same for the
                                            // drawer menu's checked item.
                                            NavigationUI.setupActionBarWithNavController(this, navController,
                                                    appBarConfig);
                                            NavigationUI.setupWithNavController(navigationView, navController);

                                            m.getBooleanPreference(this, "PREFERENCES_FIRST_START", true);
                                            adsSuppressed = false;
                                            // This branch is switched off
                                            if (0 != 0) {
                                                Calendar localCalendar = Calendar.getInstance(Locale.US);
                                                localCalendar.add(Calendar.WEEK_OF_YEAR, 3);
                                                m.setReviewDialogTime(this, localCalendar.getTimeInMillis());
                                                lockOrientation();
                                                navController.navigate(R.id.nav_slideshow, null, null);
                                                navController.addOnDestinationChangedListener(
                                                        new DestinationOrientationListener(this));
                                            } else {
                                                // With the slideshow branch off, every creation goes
                                                // straight into the consent flow.
                                                requestConsent();
                                            }

                                            // Both flags are written false on every creation,
                                            // after setup and whatever the first-start read
                                            // returned.
                                            m.saveBooleanPreference(this, "PREFERENCES_FIRST_START", false);
                                            m.saveBooleanPreference(this, "PREFERENCES_SHOW_DEVELOPMENT_CONTENT", false);
                                            return;
                                        }
                                        // Reached when nav_view is absent; the break leads to the
                                        // throw at the end of the method.
                                        missingId = R.id.nav_view;
                                        break bindViews;
                                    }
                                    missingId = R.id.bottom_navigation_view;
                                    break bindViews;
                                }
                            }
                            String resourceName = appBarMain.getResources().getResourceName(missingAppBarId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        // Every failed lookup outside app_bar_main ends here, with missingId's resource name in
        // the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main into the options menu; returning true lets it be shown.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a stored index of 1 maps to the blue style, so a themeResId that still
        // holds the default style triggers recreate.
        if (getThemeResId() != themeResId) {
            recreate();
        }
        // Recreates when m.x was false at creation but is true now, so the header button and ads
        // are set up again; both checks can call recreate in the same onResume.
        if (!premiumAtCreate && m.x(this)) {
            recreate();
        }
    }

    // endregion
}
