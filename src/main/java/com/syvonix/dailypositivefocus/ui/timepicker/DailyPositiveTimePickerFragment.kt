/*
 * Lets the user pick one or two daily times for a reminder, saves them with the chosen weekday
 * repeats as a row of the items2 table, and then schedules it. All state is shared with other
 * screens through an activity-scoped FocusViewModel. onViewCreated fills the pickers from its
 * offset fields, loading them once from the stored item when an existing one is being edited, and
 * onStart builds the weekday hint from the same flags that saveReminder turns into repeat codes.
 * The save menu action, or activity result 1230, runs saveReminder, which orders the two times,
 * writes the data, schedules, navigates home and clears the selection.
 */
package com.syvonix.dailypositivefocus.ui.timepicker

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.prefs.util.m
import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.binding.ReminderBinding
import ads.FocusViewModel
import app.ui.timepicker.TimePickerCheckListener
import app.ui.timepicker.TimePickerNextClickListener
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import d.c.b.b.h.a.qu
import java.util.Calendar
import java.util.Locale
import java.util.Random

open class DailyPositiveTimePickerFragment : Fragment() {

    lateinit var binding: ReminderBinding
    lateinit var viewModel: FocusViewModel

    companion object {
        /**
         * Marker that offsetA (or offsetC) holds no time yet; while it holds this value,
         * onViewCreated leaves that picker at its default time.
         */
        const val NO_OFFSET = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the fragment's onPrepareOptionsMenu and onOptionsItemSelected are not
        // invoked, so the save action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates with the fragment's own layoutInflater rather than the inflater argument;
        // scrollRoot is the returned root.
        binding = ReminderBinding.inflate(layoutInflater)

        binding.container.setOnClickListener(TimePickerNextClickListener(this))

        // Both pickers follow the device's 12/24-hour setting, so the stored hour is always 0..23
        // whichever display is used.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()))
        binding.secondaryTimePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()))
        return binding.scrollRoot
    }

    /**
     * These are read once, when the fragment object is constructed; saveReminder declares locals
     * with the same names, which shadow them there.
     */
    private val hour = Calendar.getInstance(Locale.US)[Calendar.HOUR_OF_DAY]
    private val minute = Calendar.getInstance(Locale.US)[Calendar.MINUTE]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so selections made on other screens of this activity, and
        // offsets kept across view recreation, are read here.
        viewModel = ViewModelProvider(requireActivity())[FocusViewModel::class.java]

        binding.separator.visibility = if(viewModel.isCategorySet()) View.VISIBLE else View.GONE

        binding.enableSwitch.setOnCheckedChangeListener(TimePickerCheckListener(this))

        // When editing an existing reminder, load its stored times once
        if(viewModel.editingType != -1 && viewModel.offsetA == NO_OFFSET) {

            // Creates the shared DatabaseHelper on first use and keeps it in SharedConfigHolder,
            // so every later lookup in this class reuses the same instance.
            if (SharedConfigHolder.sharedConfig == null) SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            val sharedHelper = SharedConfigHolder.sharedConfig!!

            val dbItem = sharedHelper.getItemByType(viewModel.editingType)

            // When getItemByType returns null, the safe call makes this null, which is not 0, so
            // the switch is turned on and both secondary offsets fall back to 1.
            if(dbItem?.secondaryHour != 0) {
                binding.enableSwitch.isChecked = true

                viewModel.offsetC = dbItem?.secondaryHour ?: 1
                viewModel.offsetD = dbItem?.secondaryMinute ?: 1
            }
            // Once offsetA is set, the guard above skips reloading, so user-changed picker
            // values set in the view model are not overwritten.
            viewModel.offsetA = dbItem?.hour ?: 1
            viewModel.offsetB = dbItem?.minute ?: 1
        }

        if(viewModel.offsetA != NO_OFFSET) {

            val s = viewModel.offsetA
            val t = viewModel.offsetB

            // API 23 and above use hour/minute; older versions only have
            // currentHour/currentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.timePicker.hour = s
                binding.timePicker.minute = t
            } else {
                binding.timePicker.currentHour = s
                binding.timePicker.currentMinute = t
            }
        }

        if(viewModel.offsetC != NO_OFFSET) {

            val s = viewModel.offsetC
            val t = viewModel.offsetD

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.secondaryTimePicker.hour = s
                binding.secondaryTimePicker.minute = t
            } else {
                binding.secondaryTimePicker.currentHour = s
                binding.secondaryTimePicker.currentMinute = t
            }
        }

        // For this contentType only, the label is replaced with the choose-times info text; any
        // other value keeps the layout's text.
        if(viewModel.contentType == 10001) {
            binding.label.text = getString(R.string.time_picker_choose_times_info)
        }
    }
    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                // With the battery query shown, saveReminder runs only when qu.showBatteryQuery
                // calls the lambda; otherwise it runs at once. Both paths consume the event by
                // returning true.
                if(qu.shouldAskBatteryQuery(requireActivity())) qu.showBatteryQuery(this) {
                    saveReminder()
                }
                else saveReminder()
                true
            }

            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_save).isVisible = true
    }

    /**
     * Open so a subclass can supply hours differently; the default reads the 0..23 hour with the
     * API-appropriate getter, as getPickerMinute does for minutes.
     */
    open fun getPickerHour(tp: TimePicker): Int {
        val hours = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tp.hour
        } else {
            tp.currentHour
        }
        return hours
    }

    open fun getPickerMinute(tp: TimePicker): Int {
        val minutes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tp.minute
        } else {
            tp.currentMinute
        }
        return minutes
    }

    fun saveReminder() {

        // The earlier of the two picked times becomes the primary time
        var calendar = Calendar.getInstance(Locale.US)
        calendar[Calendar.HOUR_OF_DAY] = getPickerHour(binding.timePicker)
        calendar[Calendar.MINUTE] = getPickerMinute(binding.timePicker)

        if(binding.enableSwitch.isChecked) {

            val calendar2 = Calendar.getInstance(Locale.US)
            calendar2[Calendar.HOUR_OF_DAY] = getPickerHour(binding.secondaryTimePicker)
            calendar2[Calendar.MINUTE] = getPickerMinute(binding.secondaryTimePicker)


            // Both calendars are today's date with only hour and minute set, so this compares
            // times of day. For example, primary 21:00 and secondary 07:30 make 07:30 the primary.
            if(calendar2.timeInMillis <= calendar.timeInMillis)
                calendar = calendar2
        }

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // The later of the two picked times becomes the secondary time
        val calendarSecondary =
            if(binding.enableSwitch.isChecked) {

                val calendar2 = Calendar.getInstance(Locale.US)
                calendar2[Calendar.HOUR_OF_DAY] = getPickerHour(binding.timePicker)
                calendar2[Calendar.MINUTE] = getPickerMinute(binding.timePicker)

                val calendar3 = Calendar.getInstance(Locale.US)
                calendar3[Calendar.HOUR_OF_DAY] = getPickerHour(binding.secondaryTimePicker)
                calendar3[Calendar.MINUTE] = getPickerMinute(binding.secondaryTimePicker)

                // Continuing the example, 07:30 against 21:00 picks 21:00 as secondary; with the
                // switch off this is null.
                if(calendar3.timeInMillis >= calendar2.timeInMillis)
                    calendar3
                else
                    calendar2
            }
            else null

        // A secondaryHour of 0 is what onViewCreated later reads as no secondary time, which is
        // why 0 is stored when the switch is off.
        val hourSecondary = if(calendarSecondary != null) calendarSecondary[Calendar.HOUR_OF_DAY] else 0
        val minuteSecondary = if(calendarSecondary != null) calendarSecondary[Calendar.MINUTE] else 0

        val category = viewModel.category
        val contentType = viewModel.contentType
        // These are indices into the DatabaseHelper's affirmations list; they are also stored
        // joined by colons, e.g. [3, 7] becomes "3:7".
        val affirmations = viewModel.getSelectedIds()
        val repeats = mutableListOf<Int>()

        if (SharedConfigHolder.sharedConfig == null) SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        val databaseHelper = SharedConfigHolder.sharedConfig!!

        // A return of 0 means no item is stored for this category; otherwise the existing id is
        // passed to qu.deleteAlarm first and then reused, so the row keeps its id.
        var itemId = databaseHelper.getItemId(category)

        if(itemId != 0) {
            qu.deleteAlarm(requireActivity(), itemId)
        }

        if(itemId == 0)
            // New items get a random non-negative id below Integer.MAX_VALUE.
            itemId = Random().nextInt(Integer.MAX_VALUE)

        if (category == 104) {
            if(affirmations.isNotEmpty()) {

                val selectedAffirmations = mutableListOf<String>()

                if (SharedConfigHolder.sharedConfig == null) SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                val dbHelper =  SharedConfigHolder.sharedConfig!!

                val affirms: MutableList<String> = dbHelper.affirmations
                val affirmationsArray: Array<String> = affirms.toTypedArray()

                for (number in affirmations) {
                    // Indices outside the list are skipped. For example, with 3 affirmations, ids
                    // [0, 5] keep only the first string.
                    if (number >= 0 && number < affirmationsArray.size) selectedAffirmations.add(affirmationsArray[number])
                }

                var db = databaseHelper.writableDatabase
                // The table is emptied before writing, so it ends up holding only the current
                // selection; a duplicate string matches the update below and is not inserted
                // twice.
                db.execSQL("delete from selectedAffirmations")


                for (item in selectedAffirmations) {
                    var affirmation = item
                    // Apostrophes are stored in an escaped form
                    affirmation = affirmation.replace("'", "HEITTO")
                    val values = ContentValues()
                    values.put("strings", affirmation)

                    val rowsUpdated = db.update("selectedAffirmations", values, "strings = ?", arrayOf(affirmation))
                    if (rowsUpdated == 0)
                    {
                        db.insertWithOnConflict("selectedAffirmations",null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    }
                }
            }
        }

        val stringsVersion = if(viewModel.editingType != -1) {
            if (SharedConfigHolder.sharedConfig == null) SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            val item =  SharedConfigHolder.sharedConfig!!.getItemByType(viewModel.editingType)
            // Editing keeps the stored stringsVersion; new items, or a missing stored item, start
            // at 1.
            item?.stringsVersion ?: 1
        }
        else 1

        // The repeat codes line up with onStart's labels: 100 is every day and 2..8 are Monday to
        // Sunday. For example, Monday and Wednesday give "2:4".
        if (viewModel.enabled) repeats.add(100)
        else {
            if (viewModel.checked) repeats.add(2)
            if (viewModel.hasChanges) repeats.add(3)
            if (viewModel.hasNew) repeats.add(4)
            if (viewModel.hasPremium) repeats.add(5)
            if (viewModel.showBanner) repeats.add(6)
            if (viewModel.allSelected) repeats.add(7)
            if (viewModel.saving) repeats.add(8)
        }

        // No day selected falls back to every day, matching the hint onStart shows for an empty
        // selection.
        if(repeats.isEmpty()) repeats.add(100)

        val time = System.currentTimeMillis()

        try{
            // Upsert keyed by type: the row for this category is updated in place, and only when
            // no row matched is a new one inserted.
            val rowsUpdated = databaseHelper.writableDatabase.update(
                "items2",
                ContentValues().apply {
                    put("type", category)
                    put("feature", contentType)
                    put("id", itemId)
                    put("hour", hour)
                    put("minute", minute)
                    put("secondaryHour", hourSecondary)
                    put("secondaryMinute", minuteSecondary)
                    put("name", "IS THIS NEEDED")
                    put("time", time)
                    put("strings", affirmations.joinToString(":"))
                    put("stringsVersion", stringsVersion)
                    put("repeats", repeats.joinToString(":"))
                }, "type = ?", arrayOf("$category")
            )
            if(rowsUpdated == 0) {
                databaseHelper.writableDatabase.insertWithOnConflict("items2",null,
                    ContentValues().apply {
                        put("type", category)
                        put("feature", contentType)
                        put("id", itemId)
                        put("hour", hour)
                        put("minute", minute)
                        put("secondaryHour", hourSecondary)
                        put("secondaryMinute", minuteSecondary)
                        put("name", "IS THIS NEEDED")
                        put("time", time)
                        put("strings", affirmations.joinToString(":"))
                        put("stringsVersion", stringsVersion)
                        put("repeats", repeats.joinToString(":"))
                    }, SQLiteDatabase.CONFLICT_REPLACE
                )
            }

        } catch (e: Exception) {}

        // Scheduling uses the secondary time only when it is strictly earlier than the primary
        // calendar; otherwise it uses the primary hour and minute.
        if(calendarSecondary != null && calendarSecondary.timeInMillis < calendar.timeInMillis)
            qu.scheduleReminder(requireContext(), itemId, true, calendarSecondary[Calendar.HOUR_OF_DAY], calendarSecondary[Calendar.MINUTE])
        else
            qu.scheduleReminder(requireContext(), itemId, true, hour, minute)

        m.setShowReviewDialog(requireActivity(), true)

        (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .navController.navigate(R.id.actionSelectTimeToHomeFragment, null, null)

        // The toast says updated when an existing item was being edited and added otherwise.
        Toast.makeText(requireActivity(), if(viewModel.editingType != -1) R.string.reminder_updated else R.string.reminder_added,
            Toast.LENGTH_LONG).show()

        // When m.areRemindersEnabled returns false, a second long toast also shows the
        // notifications-disabled message.
        if(!m.areRemindersEnabled(requireActivity()))
            Toast.makeText(requireActivity(), R.string.hox_notifications_are_disabled,
                Toast.LENGTH_LONG).show()

        // Runs last, after every value has been read from the view model for saving.
        viewModel.clearSelection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request code is checked, so any result code for request 1230 saves the
        // reminder.
        if(requestCode == 1230) saveReminder()
    }

    override fun onStart() {
        super.onStart()
        val hint = binding.hintText
        val ctx = requireContext()
        // Builds a space-separated list of short day names in Monday-to-Sunday order from the same
        // flags saveReminder maps to codes 2..8. For example, checked plus saving gives the Monday
        // and Sunday labels joined by a space.
        hint.text = if(viewModel.enabled) ctx.getString(R.string.label_every_day) else {
            var string = ""
            if (viewModel.checked)
                string += ctx.getString(R.string.label_mon_short)
            if (viewModel.hasChanges) {
                string = if (string.isNotEmpty()) "$string " else string
                string += ctx.getString(R.string.label_tue_short)
            }
            if (viewModel.hasNew) {
                string = if (string.isNotEmpty()) "$string " else string
                string += ctx.getString(R.string.label_wed_short)
            }
            if (viewModel.hasPremium) {
                string = if (string.isNotEmpty()) "$string " else string
                string += ctx.getString(R.string.label_thu_short)
            }
            if (viewModel.showBanner) {
                string = if (string.isNotEmpty()) "$string " else string
                string += ctx.getString(R.string.label_fri_short)
            }
            if (viewModel.allSelected) {
                string = if (string.isNotEmpty()) "$string " else string
                string += ctx.getString(R.string.label_sat_short)
            }
            if (viewModel.saving) {
                string = if (string.isNotEmpty()) "$string " else string
                string += ctx.getString(R.string.label_sun_short)
            }

            // With no day flag set, the hint shows the every-day label, matching the default of
            // code 100 in saveReminder.
            string.ifEmpty { ctx.getString(R.string.label_every_day) }
        }
    }
}
