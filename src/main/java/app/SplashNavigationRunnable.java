/*
 * Posted work that leaves the splash screen. It opens MainActivity, then finishes the splash
 * activity.
 */
package app;

import android.content.Intent;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.SplashScreenActivity;

public final class SplashNavigationRunnable implements Runnable {
    public final SplashScreenActivity activity;

    public SplashNavigationRunnable(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        // Finishing after the start removes the splash screen from the back stack, so Back does
        // not return to it.
        this.activity.finish();
    }
}
