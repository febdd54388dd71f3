/*
 * Opens the reminders settings screen when the attached view is clicked, by asking the activity's
 * main NavHostFragment to follow actionSettingsToReminders.
 */
package app.ui.settings.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment

class SettingsRemindersClickListener( private val settingsFragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val navHostFragment = settingsFragment.requireActivity().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navHostFragment.navController.navigate(R.id.actionSettingsToReminders)
    }

}
