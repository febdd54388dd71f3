/*
 * Opens the journal from home after clearing the activity-scoped JournalViewModel, so the journal
 * screen shares that freshly reset state.
 */
package app.home.clicks

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ads.JournalViewModel
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.home.HomeFragment

class JournalClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val navHostFragment = fragment.requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

            val factory = ViewModelProvider(fragment.requireActivity())
            // The reset runs before navigate. If finding the host fragment or navigating throws,
            // the exception is swallowed, and the tap does nothing beyond whatever already ran.
            factory.get(JournalViewModel::class.java).reset()

            navHostFragment.navController.navigate(R.id.actionHomeToJournal)
        } catch (e: Exception) {
        }
    }
}
