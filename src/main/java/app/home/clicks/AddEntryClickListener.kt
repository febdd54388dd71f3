/*
 * Handles the home screen's add-entry tap. On a RewardedAdActivity where qu.T(context) returns
 * true, it stores index 8 and opens the watch-ad dialog without navigating. Otherwise it clears
 * the activity-scoped JournalViewModel and opens the add-entry destination.
 */
package app.home.clicks

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import advertiser.RewardedAdActivity
import ads.JournalViewModel
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.home.HomeFragment
import d.c.b.b.h.a.qu

class AddEntryClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        if (activity is RewardedAdActivity) {
            val context = fragment.requireContext()
            if (qu.T(context)) {
                fragment.homeViewModel.selectedIndex = 8
                activity.showWatchAdDialog(8, fragment)
                return
            }
        }
        // The JournalViewModel comes from the activity's ViewModelProvider, so the reset runs
        // before navigating and the entry screen starts from cleared shared state.
        ViewModelProvider(fragment.requireActivity()).get(JournalViewModel::class.java).reset()

        val navHostFragment = fragment.requireActivity().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navHostFragment.navController.navigate(R.id.actionHomeToAddJourneyEntry)
    }
}
