/*
 * Shows or hides the bottom navigation bar each time the NavController moves to a new destination.
 * The view is given once to the constructor and kept in a final field.
 */
package app;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.dailypositivefocus.R;

public final class BottomNavVisibilityListener implements NavController.OnDestinationChangedListener {
    public final BottomNavigationView navBottomView;

    public BottomNavVisibilityListener(BottomNavigationView bottomNavigationView) {
        this.navBottomView = bottomNavigationView;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        // The bottom bar is shown only on the top-level destinations.
        int id = destination.getId();
        // 8 and 0 are View.GONE and View.VISIBLE. For example, nav_home fails the first test and
        // gives 0, so the bar is visible. Any other id passes all five tests and gives 8, and the
        // bar's space collapses.
        this.navBottomView.setVisibility(id != R.id.nav_home && id != R.id.nav_questions && id != R.id.nav_journey_list_fragment
                && id != R.id.nav_affirmations && id != R.id.nav_someday_tasks ? 8 : 0);
    }
}
