/*
 * Shows the splash screen, then posts a SplashNavigationRunnable on the main looper. The delay is
 * 2000 ms while DailyPositiveFocusApplication.instance.firstLaunch is true and 500 ms otherwise.
 */
package com.syvonix.dailypositivefocus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.SplashNavigationRunnable;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashScreenActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first splash of the process stays longer
        long delay = DailyPositiveFocusApplication.instance.firstLaunch
                ? 2000L
                : 500L;
        // Cleared before posting, so any later splash in the same application instance waits only
        // 500 ms.
        DailyPositiveFocusApplication.instance.firstLaunch = false;
        new Handler(Looper.getMainLooper())
                .postDelayed(new SplashNavigationRunnable(this), delay);
    }
}
