package com.syvonix.dailypositivefocus;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import c.b.k.n;
import c.s.d0;
import c.v.j_2;
import c.v.w.h_2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import d.c.b.b.a.y.b.g1;
import app.prefs.util.m;
import d.c.b.b.h.a.a50;
import d.c.b.b.h.a.at;
import d.c.b.b.h.a.bt;
import d.c.b.b.h.a.ct;
import d.c.b.b.h.a.hu;
import d.c.b.b.h.a.lq;
import d.c.b.b.h.a.pu;
import d.c.b.b.h.a.v40;
import d.c.b.b.h.a.ye0;
import d.c.b.b.h.a.zs;
import d.c.b.b.h.f.b0;
import d.c.b.b.h.f.b1;
import d.c.b.b.h.f.c2;
import d.c.b.b.h.f.e0;
import d.c.b.b.h.f.s;
import d.c.b.b.h.f.v;
import d.c.b.b.h.f.v1;
import d.c.b.b.h.f.w;
import d.c.b.b.h.f.w1;
import d.c.b.b.h.f.y;
import d.c.b.b.h.f.z0;
import d.c.b.b.h.f.z1;
import app.AdsInitListener;
import app.AlwaysFalseCondition;
import app.BottomNavVisibilityListener;
import app.daily.focus.ConsentFormLoadFailureListener;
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
import app.daily.focus.ui.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Main screen. It applies the stored theme, binds activity_main by hand, wires drawer and bottom
 * navigation to one NavController, then starts the consent and ad flow.
 */
public final class MainActivity extends BackgroundImagePickerActivity {

    public static final int DEFAULT_MODE = 0;
    public MainLayoutBinding binding;
    public boolean adsSuppressed;
    public boolean adsInitialized;
    public boolean premiumAtCreate;
    public int themeResId;
    public d.c.b.e.b_2 consentInformation;
    public c.v.w.c_2 appBarConfiguration;

    // region Top-level

    @Override
    public boolean E() {
        // Top-level IDs are the five set in onCreate. Elsewhere navController.i() decides; if it
        // returns false, the configuration's fallback listener is asked, if there is one. The
        // superclass runs only when nothing handled the action.
        NavController navController = n.g_2.H(this, R.id.nav_host_fragment_content_main);
        c.v.w.c_2 appBarConfiguration1 = appBarConfiguration;
        c.k.b.e_2 openableLayout = appBarConfiguration1.b;
        j_2 currentDestination = navController.d();
        Set<Integer> topLevelDestinations = appBarConfiguration1.a;
        boolean handled;
        // On a top-level destination the up action goes to the drawer
        if (openableLayout != null && currentDestination != null
                && n.g_2.w0(currentDestination, topLevelDestinations)) {
            openableLayout.a();
            handled = true;
        } else if (!navController.i()) {
            c.v.w.c_2.b_2 fallbackListener = appBarConfiguration1.c;
            handled = fallbackListener != null ? fallbackListener.a() : false;
        } else {
            handled = true;
        }
        return handled || super.E();
    }

    // endregion

    // region Consent & Ads

    public final void lockOrientation() {
        lock_orientation:
        {
            // Landscape stays landscape and anything else becomes portrait, with the sensor still
            // allowed to flip it 180°. Only initializeAds releases this, by setting UNSPECIFIED.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break lock_orientation;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public final void requestConsent() {
        label:
        {
            // The update runs on requester.c through execute, so its listeners report later. The
            // m.w check below still sees the state from before this request.
            if (!m.w(this)) {
                d.c.b.e.c_2.a parametersBuilder = new d.c.b.e.c_2.a();
                parametersBuilder.a = false;
                d.c.b.e.c_2 parameters = new d.c.b.e.c_2(parametersBuilder, null);
                consentInformation = z0.a(this).b();
                v1 consentInfo = z0.a(this).b();
                MainConsentListener successListener = new MainConsentListener(this);
                ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener(this);
                z1 requester = consentInfo.b;
                requester.c.execute(new c2(requester, this, parameters, successListener, failureListener));
            }

            // While m.w is false, orientation stays locked until a later initializeAds call
            // releases it. When m.w is true, ads start at once with no lock.
            if (!m.w(this)) {
                break label;
            }

            initializeAds();
            return;
        }
        lockOrientation();
    }

    public final int getThemeResId() {
        // Stored index 1 gives blue and 2 gives yellow. 0, 3 (the dark choice) and any other value
        // give the default resource.
        switch (m.v(this)) {
            case 1:
                return R.style.Theme_DailyPositiveFocusBlue_NoActionBar;
            case 2:
                return R.style.Theme_DailyPositiveFocusYellow_NoActionBar;
            default:
                return R.style.Theme_DailyPositiveFocus_NoActionBar;
        }
    }

    public final void initializeAds() {
        // Safe to call more than once. The settings block below starts setup only once, and ad
        // views load only while adsInitialized is false.
        AdsInitListener initListener = AdsInitListener.INSTANCE;
        ct settingManager = ct.a();
        // If e is set, the listener is only queued. If f is set, it is called at once with c().
        // Otherwise e is set here, so a concurrent or later call queues instead of starting again.
        synchronized (settingManager.c) {
            if (settingManager.e) {
                ct.a().b.add(initListener);
            } else if (settingManager.f) {
                initListener.a(settingManager.c());
            } else {
                settingManager.e = true;
                ct.a().b.add(initListener);
                try {
                    // Creates the single v40.a instance on first use.
                    if (v40.a == null) {
                        v40.a = new v40();
                    }
                    v40.a.a(this, null);
                    settingManager.d(this);
                    settingManager.d_4.A0(new bt(settingManager));
                    settingManager.d_4.X0(new a50());
                    settingManager.d_4.b();
                    settingManager.d_4.g2(null, new d.c.b.b.f.b_2<>(null));
                    pu.a(this);
                    hu<Boolean> initializationFlag = pu.i3;
                    // When the pu.i3 flag is false and b() does not end in "0", the listener is
                    // posted through zs rather than left queued.
                    if (!lq.a.d.a(initializationFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        g1.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new at(settingManager);
                        ye0.a.post(new zs(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    g1.j("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        if (!adsInitialized) {
            d.c.b.b.a.f_2.a requestBuilder = new d.c.b.b.a.f_2.a();
            d.c.b.b.a.f_2 adRequest = new d.c.b.b.a.f_2(requestBuilder);
            j.a.a.a("isTestDevice: %b", adRequest.a.a(this));

            // The release banner shows only when m.x is false and ads are not suppressed.
            // adViewTest is hidden on both paths.
            if (!m.x(this) && !adsSuppressed) {
                binding.adViewTest.setVisibility(View.GONE);
                binding.adViewRelease.setVisibility(View.VISIBLE);
                binding.addLayout.setVisibility(View.VISIBLE);
                d.c.b.b.a.j_2 adView = binding.adViewRelease;
                adView.setAdListener(new AdEventLogger());
                adView.a(adRequest);
            } else {
                binding.addLayout.setVisibility(View.GONE);
                binding.adViewRelease.setVisibility(View.GONE);
                binding.adViewTest.setVisibility(View.GONE);
            }
        }

        // Releases the lock taken by lockOrientation, even when the ad views were already set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        adsInitialized = true;
    }

    public final void showConsentForm() {
        // Builds the consent form in a WebView. Both listeners are passed in, and exactly one of
        // them is called for the outcome.
        ConsentLoadListener loadListener = new ConsentLoadListener(this);
        ConsentFormLoadFailureListener failureListener = new ConsentFormLoadFailureListener(this);
        y formLoader = z0.a(this).c();
        // Must run on the main thread; any other thread gets an IllegalStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            b0 formContent = formLoader.b.get();
            // With no form content nothing is loaded, and the failure listener gets a w1 error
            // with code 3.
            if (formContent == null) {
                failureListener.b((new w1(3, "No available form can be built.")).a());
            } else {
                s fs = formLoader.a.zza().a(formContent).zza().c.zza();
                e0 webView = fs.e.zza();
                fs.g = webView;
                // 0 is a fully transparent colour, so the form draws over the activity.
                webView.setBackgroundColor(0);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new d.c.b.b.h.f.f0(webView, null));
                // The result listeners are stored before the page load begins, so callbacks from
                // the load find them.
                fs.i.set(new w(loadListener, failureListener, null));
                WebView formWebView = fs.g;
                b0 content = fs.d;
                // content.b is loaded as UTF-8 HTML, with content.a as the base URL.
                formWebView.loadDataWithBaseURL(content.a, content.b, "text/html", "UTF-8", null);
                // v(fs) runs 10000 ms (10 s) after the load is started.
                b1.a.postDelayed(new v(fs), 10000L);
            }
        } else {
            String errorString = "Method must be call on main thread.";
            throw new IllegalStateException(errorString);
        }
    }

    // endregion

    // region Theme

    public final void applyTheme() {
        // The ID is kept so onResume can tell whether the stored theme changed. setTheme must come
        // before any view is inflated.
        int resId = getThemeResId();
        themeResId = resId;
        setTheme(resId);
    }

    public final void onChangeBlueThemeClicked(View view) {
        (new d0(this)).a(ReminderViewModel.class).setDailyEnabled(true);
        changeTheme(1);
    }

    public final void onChangeDarkThemeClicked(View view) {
        (new d0(this)).a(ReminderViewModel.class).setWeeklyEnabled(true);
        // Stores 3, which getThemeResId maps to the default resource. Unlike changeTheme,
        // c.b.k.m.z(2) is called every time.
        m.R(this, 3);
        c.b.k.m.z(2);
        applyTheme();
        recreate();
    }

    public final void onChangePurpleThemeClicked(View view) {
        (new d0(this)).a(ReminderViewModel.class).setOffEnabled(true);
        changeTheme(0);
    }

    private void changeTheme(int themeIndex) {
        // Saves the index, calls c.b.k.m.z(1) only when m.A is true, then recreates so the new
        // theme is applied in onCreate.
        m.R(this, themeIndex);
        if (m.A(this)) {
            c.b.k.m.z(1);
        }
        applyTheme();
        recreate();
    }

    public final void onChangeYellowThemeClicked(View view) {
        (new d0(this)).a(ReminderViewModel.class).setMonthlyEnabled(true);
        changeTheme(2);
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the inflate below so the views pick up the chosen theme.
        applyTheme();
        // Binds activity_main by hand, failing on any missing child view
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID currently being looked up. If adViewTest is null, the
        // throw at the end reports the resource name of R.id.adViewTest.
        int missingId = R.id.adViewRelease;
        AdView adViewRelease = (AdView) rootView.findViewById(R.id.adViewRelease);
        bindViews:
        {
            if (adViewRelease != null) {
                missingId = R.id.adViewTest;
                AdView adViewTest = (AdView) rootView.findViewById(R.id.adViewTest);
                if (adViewTest != null) {
                    missingId = R.id.addLayout;
                    RelativeLayout addLayout = (RelativeLayout) rootView.findViewById(R.id.addLayout);
                    if (addLayout != null) {
                        missingId = R.id.app_bar_main;
                        View appBarMain = rootView.findViewById(R.id.app_bar_main);
                        if (appBarMain != null) {
                            // Views inside app_bar_main are tracked separately and reported with
                            // appBarMain's resources.
                            int missingAppBarId = R.id.appBarLayout;
                            AppBarLayout appBarLayout = (AppBarLayout) appBarMain.findViewById(R.id.appBarLayout);
                            if (appBarLayout != null) {
                                missingAppBarId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) appBarMain.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // app_bar_main must be a CoordinatorLayout, or this cast
                                    // throws ClassCastException.
                                    ToolbarBinding toolbarBinding = new ToolbarBinding((CoordinatorLayout) appBarMain,
                                            appBarLayout, toolbar);
                                    BottomNavigationView bottomNavigation =
                                            (BottomNavigationView) rootView.findViewById(R.id.bottom_navigation_view);
                                    if (bottomNavigation != null) {
                                        // The layout root must be a DrawerLayout. The same object
                                        // is passed as both the root and the drawer of the
                                        // binding.
                                        DrawerLayout rootDrawer = (DrawerLayout) rootView;
                                        NavigationView navView = (NavigationView) rootView.findViewById(R.id.nav_view);
                                        if (navView != null) {
                                            binding = new MainLayoutBinding(rootDrawer, adViewRelease, adViewTest,
                                                    addLayout, toolbarBinding, bottomNavigation, rootDrawer, navView);
                                            setContentView(rootDrawer);
                                            // Compared with m.x in onResume, so a change to true
                                            // after creation recreates the activity.
                                            premiumAtCreate = m.x(this);
                                            F(binding.toolbarBinding.toolbar);
                                            View headerRoot = binding.navView.w.o.getChildAt(0);
                                            // Without a header view, the premium button is left as
                                            // inflated.
                                            if (headerRoot != null) {
                                                View premiumButton = headerRoot.findViewById(R.id.goPremiumButton);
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
                                            NavController navController = n.g_2.H(this,
                                                    R.id.nav_host_fragment_content_main);
                                            BottomNavigationView bottomNavigationView =
                                                    (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
                                            bottomNavigationView.setOnNavigationItemSelectedListener(new h_2(navController));
                                            WeakReference bottomNavReference = new WeakReference(bottomNavigationView);
                                            navController.a(new c.v.w.i_2(bottomNavReference, navController));
                                            navController.a(new BottomNavVisibilityListener(bottomNavigationView));

                                            // The loop bound of 5 must match this array's length.
                                            // A shorter array throws
                                            // ArrayIndexOutOfBoundsException, and extra IDs are
                                            // silently ignored.
                                            Integer[] topLevelIds = new Integer[]{
                                                    R.id.nav_home, R.id.nav_settings, R.id.nav_theme,
                                                    R.id.nav_slideshow, R.id.nav_testing
                                            };
                                            Collection topLevelCollection =
                                                    new LinkedHashSet(CollectionUtils.capacityFor(5));
                                            for (int i = 0; i < 5; i++) {
                                                topLevelCollection.add(topLevelIds[i]);
                                            }
                                            AlwaysFalseSupplier upFallback = AlwaysFalseSupplier.INSTANCE;
                                            // Duplicate IDs collapse here. E() reads this set to
                                            // decide when Up opens the drawer.
                                            Set topLevelDestinations = new HashSet();
                                            topLevelDestinations.addAll(topLevelCollection);
                                            AlwaysFalseCondition upListener = new AlwaysFalseCondition(upFallback);
                                            c.v.w.c_2 appBarConfig = new c.v.w.c_2(topLevelDestinations, navDrawer,
                                                    upListener, null);
                                            appBarConfiguration = appBarConfig;

                                            navController.a(new c.v.w.b_2(this, appBarConfig));

                                            navigationView.setNavigationItemSelectedListener(
                                                    new c.v.w.f_2(navController, navigationView));
                                            WeakReference navViewReference = new WeakReference(navigationView);
                                            navController.a(new c.v.w.g_2(navViewReference, navController));

                                            // requestConsent runs between this write and the two
                                            // writes below.
                                            m.n(this, "PREFERENCES_FIRST_START", true);
                                            adsSuppressed = false;
                                            // This branch is switched off
                                            if (0 != 0) {
                                                Calendar localCalendar = Calendar.getInstance(Locale.US);
                                                localCalendar.add(Calendar.WEEK_OF_YEAR, 3);
                                                m.Q(this, localCalendar.getTimeInMillis());
                                                lockOrientation();
                                                navController.g(R.id.nav_slideshow, null, null);
                                                navController.a(new DestinationOrientationListener(this));
                                            } else {
                                                requestConsent();
                                            }

                                            m.F(this, "PREFERENCES_FIRST_START", false);
                                            m.F(this, "PREFERENCES_SHOW_DEVELOPMENT_CONTENT", false);
                                            return;
                                        }
                                        missingId = R.id.nav_view;
                                        break bindViews;
                                    }
                                    missingId = R.id.bottom_navigation_view;
                                    break bindViews;
                                }
                            }
                            // Builds the message from the ID of the first missing view inside
                            // app_bar_main.
                            String resourceName = appBarMain.getResources().getResourceName(missingAppBarId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a theme stored while this activity was in the background.
        if (getThemeResId() != themeResId) {
            recreate();
        }
        // Recreates only for a false-to-true change of m.x since onCreate; a true-to-false change
        // is ignored.
        if (!premiumAtCreate && m.x(this)) {
            recreate();
        }
    }

    // endregion
}
