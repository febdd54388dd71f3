/*
 * Handles the tap that picks a question type. It either shows the watch-ad dialog or navigates to
 * the question-type selection destination.
 */
package app.home.clicks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import advertiser.RewardedAdActivity
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.home.HomeFragment
import d.c.b.b.h.a.qu

class QuestionTypeClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        if (activity is RewardedAdActivity) {
            val context = fragment.requireContext()
            // When qu.T(context) is true, index 1 is written to homeViewModel and passed to the
            // dialog, and the early return skips navigation. Exceptions from navigating are not
            // caught here.
            if (qu.T(context)) {
                fragment.homeViewModel.selectedIndex = 1
                activity.showWatchAdDialog(1, fragment)
                return
            }
        }
        val navHostFragment = fragment.requireActivity().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navHostFragment.navController.navigate(R.id.actionHomeToSelectQuestionType)
    }
}
