package app;

import android.os.Bundle;

import androidx.navigation.NavController;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;

public final class DestinationOrientationListener implements NavController.b_2 {
    public final MainActivity activity;

    public DestinationOrientationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(NavController navController, c.v.j_2 destination, Bundle bundle) {
        // Any destination other than the slideshow frees the orientation again.
        if (destination.p != R.id.nav_slideshow) {
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. This runs on every non-slideshow
            // destination change, so leaving slideshow mode is called repeatedly.
            this.activity.setRequestedOrientation(-1);
            this.activity.leaveSlideshowMode();
        }
    }
}
