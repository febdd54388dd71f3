/*
 * Lets the user pick a reminder time and save or remove it. The time picker and date text start
 * from the calendar in the activity-scoped ScheduleViewModel. Save writes the picked hour and
 * minute, plus any checked weekday, back into that calendar, then passes its millisecond time and
 * a chosen alarm id to qu.scheduleSomedayReminder. Delete clears the stored reminder data and the
 * active-alarm record with id 1001 through the DatabaseHelper held in SharedConfigHolder, which
 * each menu path creates on first use. Both actions show a toast and pop the navigation back
 * stack. The binding exists only between onCreateView and onDestroyView, so the picker helpers and
 * showTime must run inside that window.
 */
package com.syvonix.dailypositivefocus.ui.someday

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.SharedConfigHolder
import app.binding.CreateAlarmBindingBase
import app.data.repository.DatabaseHelper
import app.someday.listeners.OpenAddWeekDayListener
import app.someday.listeners.ReminderDateClickListener
import app.data.someday.tintMenuIcon
import ads.ScheduleViewModel
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import d.c.b.b.h.a.qu
import java.util.Calendar
import java.util.Locale

class SomedayTaskReminderFragment : Fragment() {

    /**
     * Nullable so the view tree can be released in onDestroyView; every !! access below assumes
     * the view is still alive.
     */
    private var binding: CreateAlarmBindingBase? = null

    /**
     * Assigned in onCreateView. Menu handling, onViewCreated and showTime throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var viewModel: ScheduleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onPrepareOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        val activity = requireActivity()
        // The provider is keyed to the activity, so the instance and its calendar outlive this
        // fragment and are shared with any other fragment of the activity that asks for
        // ScheduleViewModel.
        viewModel = ViewModelProvider(activity).get(ScheduleViewModel::class.java)

        binding = CreateAlarmBindingBase.inflate(inflater, container, false)

        binding!!.repeatWeeklyLayout.setOnClickListener(OpenAddWeekDayListener(this))
        binding!!.repeatMonthlyLayout.setOnClickListener(ReminderDateClickListener(this))

        binding!!.setViewModel(viewModel)

        // Matches the picker's 12/24-hour display to the device setting.
        binding!!.timePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_save -> {

            viewModel.calendar.set(Calendar.HOUR_OF_DAY, getSelectedHour())
            viewModel.calendar.set(Calendar.MINUTE, getSelectedMinute())

            // Each checked flag overwrites DAY_OF_WEEK in turn, so the last checked day in
            // Monday-to-Sunday order decides. With Monday and Friday both checked, the calendar
            // ends on Friday.
            if (viewModel.enabledA) {
                if (viewModel.mondayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                }
                if (viewModel.tuesdayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY)
                }
                if (viewModel.wednesdayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
                }
                if (viewModel.thursdayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY)
                }
                if (viewModel.fridayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
                }
                if (viewModel.saturdayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                }
                if (viewModel.sundayChecked) {
                    viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                }
            }

            // Creates the helper only if none is held yet. The same guard appears in the delete
            // and menu-preparation paths, so whichever runs first creates it.
            SharedConfigHolder.sharedConfig =
                SharedConfigHolder.sharedConfig ?: DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(), false
                )
            // INITIAL_VALUE + 1001 is 1001. A null result here selects the "added" toast instead
            // of "updated".
            val exists = SharedConfigHolder.sharedConfig!!.getActiveAlarm(INITIAL_VALUE + 1001)

            // setup new alarm
            val alarmId = when (viewModel.activeA) {
                // activeA takes precedence and gives 1002. Otherwise enabledA gives 1003, then
                // enabledB gives 1004, and with all three false the id falls back to 1002. For
                // example, activeA false, enabledA false and enabledB true yields 1004.
                true -> 1002
                false -> when (viewModel.enabledA) {
                    true -> 1003
                    false -> when (viewModel.enabledB) {
                        true -> 1004
                        false -> 1002
                    }
                }
            }

            // timeInMillis already includes the hour, minute and any weekday set above.
            qu.scheduleSomedayReminder(requireContext(), alarmId, viewModel.calendar.timeInMillis)
            Toast.makeText(
                requireActivity(),
                if (exists == null) getString(R.string.someday_tasks_reminder_added)
                else getString(R.string.someday_tasks_reminder_updated),
                Toast.LENGTH_LONG
            ).show()
            (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.popBackStack()
            true
        }
        R.id.action_delete -> {
            SharedConfigHolder.sharedConfig =
                SharedConfigHolder.sharedConfig ?: DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(), false
                )
            SharedConfigHolder.sharedConfig!!.deleteSomedayReminderData()
            // Removes the same record id, 1001, that Save looks up to choose its toast.
            SharedConfigHolder.sharedConfig!!.deleteActiveAlarm(INITIAL_VALUE + 1001L)
            Toast.makeText(requireActivity(), getString(R.string.someday_tasks_reminder_removed), Toast.LENGTH_LONG).show()
            (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.popBackStack()
            true
        }
        R.id.action_info -> {
            val activity = requireActivity()
            qu.showInfoDialog(activity, 301)
            true
        }
        else -> false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_save).also {
            it.isVisible = true
        }

        menu.findItem(R.id.action_delete).also {
            SharedConfigHolder.sharedConfig = SharedConfigHolder.sharedConfig
                ?: DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            // Delete is visible only when a stored reminder exists, so it stays hidden until one
            // has been saved.
            it.isVisible = SharedConfigHolder.sharedConfig!!.getSomedayReminder() != null
        }

        // tintMenuIcon is applied only below Lollipop; newer versions keep the icon as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            menu.findItem(R.id.action_delete)?.also {
                tintMenuIcon(requireContext(), it)
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    fun getSelectedHour(): Int {
        // The hour and minute properties exist from API 23; older devices fall back to currentHour
        // and currentMinute.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding!!.timePicker.hour
        } else {
            binding!!.timePicker.currentHour
        }
    }

    fun getSelectedMinute(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding!!.timePicker.minute
        } else {
            binding!!.timePicker.currentMinute
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing the calendar's own time keeps its date, hour and minute, zeroes seconds and
        // milliseconds, and refreshes the date text.
        showTime(viewModel.calendar.timeInMillis)

        // Runs after showTime, so the picker shows the normalized calendar. It uses the same API
        // 23 split as getSelectedHour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding!!.timePicker.hour = viewModel.calendar[Calendar.HOUR_OF_DAY]
            binding!!.timePicker.minute = viewModel.calendar[Calendar.MINUTE]
        } else {
            binding!!.timePicker.currentHour = viewModel.calendar[Calendar.HOUR_OF_DAY]
            binding!!.timePicker.currentMinute = viewModel.calendar[Calendar.MINUTE]
        }
    }

    public fun showTime(time: Long) {
        // Takes the date from time but keeps the hour and minute of the current view-model
        // calendar. For example, a time at 08:00 with the view model at 21:30 gives that same day
        // at 21:30:00.000.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.timeInMillis = time
        calendar[Calendar.HOUR_OF_DAY] = viewModel.calendar[Calendar.HOUR_OF_DAY]
        calendar[Calendar.MINUTE] = viewModel.calendar[Calendar.MINUTE]
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // Swaps in a new Calendar object instead of mutating the old one, so any reference to the
        // previous instance keeps its old value.
        viewModel.calendar = calendar
        // Needs a live binding, so it must not be called after onDestroyView.
        binding!!.dateView.text = qu.formatFullDate(viewModel.calendar.timeInMillis)
    }
}
