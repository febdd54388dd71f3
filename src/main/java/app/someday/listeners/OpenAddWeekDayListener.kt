/*
 * Copies the hour and minute chosen in the reminder fragment into its view model's calendar when
 * clicked. It then moves the main nav host along actionSomedayTasksToAddWeekDay.
 */
package app.someday.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskReminderFragment
import java.util.Calendar

class OpenAddWeekDayListener(
    val fragment: SomedayTaskReminderFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.calendar.set(Calendar.HOUR_OF_DAY, fragment.getSelectedHour())
        fragment.viewModel.calendar.set(Calendar.MINUTE, fragment.getSelectedMinute())

        // The time is written first, so it is already in the calendar when navigation starts. The
        // cast throws ClassCastException if this container holds anything other than a
        // NavHostFragment.
        val navhost = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navhost.navController.navigate(R.id.actionSomedayTasksToAddWeekDay, null, null)
    }

}
