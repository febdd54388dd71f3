package app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;

public final class DestinationOrientationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public DestinationOrientationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        // Any destination other than the slideshow frees the orientation again.
        if (destination.getId() != R.id.nav_slideshow) {
            // This runs on every non-slideshow destination change, so leaving slideshow mode is
            // called repeatedly.
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.activity.leaveSlideshowMode();
        }
    }
}
