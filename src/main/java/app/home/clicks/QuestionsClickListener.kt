/*
 * Navigates from home to the questions destination through the main NavHostFragment's controller.
 */
package app.home.clicks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.home.HomeFragment

class QuestionsClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A failed cast, or a navigate call the current destination cannot make, throws and is
        // swallowed, so the tap does nothing.
        try {
            val navHostFragment = fragment.requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            navHostFragment.navController.navigate(R.id.actionHomeToQuestions)
        } catch (e: Exception) {
        }
    }
}
