/*
 * Click handler for the time-picker screen: it reads hour and minute from both pickers into four
 * view-model fields, offsetA to offsetD, then navigates along actionQuestionsToSelectRepeat. The
 * fields are filled before navigate is called, so later screens sharing that view model can see
 * them.
 */
package app.ui.timepicker

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.timepicker.DailyPositiveTimePickerFragment

class TimePickerNextClickListener(
    val fragment: DailyPositiveTimePickerFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val navhost = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

        // From API 23 (M) the pickers expose hour and minute. Older releases only have currentHour
        // and currentMinute, which carry the same values. Either way, timePicker fills offsetA and
        // offsetB, and secondaryTimePicker fills offsetC and offsetD.
        if (SDK_INT >= Build.VERSION_CODES.M) {
            fragment.viewModel.offsetA = fragment.binding.timePicker.hour
            fragment.viewModel.offsetB = fragment.binding.timePicker.minute
            fragment.viewModel.offsetC = fragment.binding.secondaryTimePicker.hour
            fragment.viewModel.offsetD = fragment.binding.secondaryTimePicker.minute
        } else {
            fragment.viewModel.offsetA = fragment.binding.timePicker.currentHour
            fragment.viewModel.offsetB = fragment.binding.timePicker.currentMinute
            fragment.viewModel.offsetC = fragment.binding.secondaryTimePicker.currentHour
            fragment.viewModel.offsetD = fragment.binding.secondaryTimePicker.currentMinute
        }

        navhost.navController.navigate(R.id.actionQuestionsToSelectRepeat, null, null)
    }

}
