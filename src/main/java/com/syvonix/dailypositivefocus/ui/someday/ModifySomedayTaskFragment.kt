/*
 * Provides a full-screen dialog for writing a someday task with a title, note, category, optional
 * reminder date and time, and attached images, then saving it to the shared database. Attached
 * images are kept in an activity-scoped ImageViewModel and mirrored into a horizontal
 * FlexibleAdapter list. Images arrive through onQuoteChanged, either from QuoteViewModel, where
 * this fragment registers itself while its view exists, or from keyboard content committed into
 * the text fields. The reminder moment lives in the calendar field: setDate sets its day and
 * setTime sets its clock time. saveTask writes images, category and task, schedules a reminder if
 * one is wanted, then navigates up; a back press with unsaved input asks first.
 */
package com.syvonix.dailypositivefocus.ui.someday

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText

import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.data.repository.SomedayTaskData
import app.binding.EditDialogBinding
import app.data.someday.FileBackupPair
import app.data.someday.UriFileResolver
import app.data.someday.deleteSavedFiles
import app.data.someday.hideKeyboard
import app.data.someday.sortInPlace
import app.data.someday.tintMenuIcon
import app.journey.ui.JournalImageItem
import app.someday.listeners.ModifySomedayClickListener
import app.someday.listeners.ModifySomedayDateCallback
import app.someday.listeners.ModifySomedaySaveClickListener
import app.someday.listeners.ModifySomedayDateClickListener
import app.someday.listeners.ModifySomedayPickerClickListener
import app.someday.listeners.ModifySomedayReminderToggleListener
import app.someday.listeners.ModifySomedayTimeClickListener
import app.someday.listeners.NoOpModifyDialogClickListener
import app.someday.listeners.SomedayDeleteDialogListener
import ads.ImageViewModel
import ads.QuoteViewModel
import app.prefs.util.m
import d.c.b.b.h.a.qu

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import timber.log.Timber

import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * The dialog implements four listener interfaces so that QuoteViewModel, the image items, the
 * adapter and both ImageEditText fields can call back into this one instance.
 */
class ModifySomedayTaskFragment : DialogFragment(),
    QuoteViewModel.QuoteListener,
    JournalImageItem.ImageItemListener,
    FlexibleAdapter.OnItemClickListener, ImageEditText.Listener {

    /**
     * binding, viewModel and adapter are all assigned in onCreateView, so no method that reads
     * them may run before the view is created.
     */
    lateinit var binding: EditDialogBinding
    lateinit var viewModel: ImageViewModel
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>
    /**
     * Holds the chosen reminder moment. setDate replaces the whole instance while keeping its hour
     * and minute, and setTime changes it in place; saveTask and both pickers read it.
     */
    private var calendar = Calendar.getInstance(Locale.US)

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1230 triggers a save; any other result is only passed to super.
        if (requestCode == 1230) {
            saveTask()
        }
    }

    override fun getTheme(): Int {
        // The integer from m.getTheme picks one of three full-size dialog styles. Any value other
        // than 1 or 2 falls back to the purple style.
        return when (m.getTheme(requireContext())) {
            1 -> R.style.FullSizeDialogThemeBlue
            2 -> R.style.FullSizeDialogThemeYellow
            else -> R.style.FullSizeDialogThemePurple
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
        // The fragment is passed as the lifecycle owner, so the callback only intercepts system
        // back while the fragment is started. Because it is created enabled, every such back press
        // goes to handleBackPress instead of the default behaviour.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            }
        )
    }

    fun buildImageItems(): List<JournalImageItem> {
        val items = mutableListOf<JournalImageItem>()
        // A null image list is treated as empty, so the method then returns an empty list.
        val cardImage = viewModel.getImages() ?: emptyList()
        cardImage.forEach { image ->
            val item =
                JournalImageItem(
                    image,
                    this,
                    true
                )
            // Items with an empty imagePath are dropped, so the adapter shows only images that
            // have a path.
            if (item.imagePath.isNotEmpty()) {
                items.add(item)
            }
        }
        return items
    }

    fun handleBackPress() {
        val title = binding.editText1.text.toString()
        val note = binding.editText2.text.toString()
        val cardImage = viewModel.firstImage
        val category = binding.autoCompleteText.text.toString()
        // Counts as unsaved input if any text field is non-empty or the view model still has a
        // first image. Any one of these is enough to show the prompt.
        if (title.isNotEmpty() || note.isNotEmpty() || cardImage != null ||
            category.isNotEmpty()) {
            val builder = MaterialAlertDialogBuilder(
                requireContext(),
                R.style.Theme_DailyPositive_Dialog_Alert
            )
            builder.setMessage(
                    resources.getString(
                            R.string.label_leave_without_saving
                    )
            )
            builder.setNegativeButton(
                resources.getString(
                    R.string.label_cancel
                ),
                NoOpModifyDialogClickListener.instance
            )
            // Save, cancel and leave are each handled by separate listener objects that get this
            // fragment, so the dialog itself holds no save or discard logic.
            builder.setPositiveButton(
                resources.getString(R.string.action_save),
                ModifySomedaySaveClickListener(this)
            )
            builder.setNeutralButton(
                resources.getString(
                    R.string.label_leave
                ),
                SomedayDeleteDialogListener(this)
            )
            builder.show()
        } else {
            // With no input there is nothing to lose. If the host is SomedayInfoActivity, the
            // whole activity closes; otherwise the keyboard is hidden and the main nav host pops
            // back one destination.
            if (requireActivity() is SomedayInfoActivity) {
                requireActivity().finish()
            } else {
                hideKeyboard()
                val navHostFragment = requireActivity().supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment_content_main) as
                        NavHostFragment
                val navController = navHostFragment.navController
                navController.navigateUp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both view models are scoped to the activity, so the image list is shared with other
        // fragments of that activity and survives this view being rebuilt.
        viewModel = ViewModelProvider(requireActivity()).get(ImageViewModel::class.java)
        // Registers this fragment as the current QuoteListener. onDestroyView clears it again so a
        // destroyed view is never called back.
        ViewModelProvider(requireActivity())
            .get(QuoteViewModel::class.java)
            .quoteData.value = this
        binding = EditDialogBinding.inflate(inflater)
        FlexibleAdapter.useTag("addTaskAdapter")
        // Must run after viewModel is assigned, because buildImageItems reads its images.
        adapter = FlexibleAdapter<AbstractFlexibleItem<*>>(buildImageItems(), this, true)
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Nested scrolling is turned off so the horizontal image strip does not take scroll
        // gestures from the enclosing layout.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Both text fields report committed keyboard content to onContentCommitted.
        binding.editText2.setListener(this)
        binding.editText1.setListener(this)
        return binding.root
    }

    fun setDate(dateValue: Long) {
        // A fresh Calendar takes the day from dateValue and the clock time from the current
        // calendar. For example, with calendar at 14:30 and dateValue on some day at 09:15:42, the
        // result is that day at 14:30:00.000.
        val c = Calendar.getInstance(Locale.US)
        c.timeInMillis = dateValue
        c.set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
        c.set(Calendar.MINUTE, calendar[Calendar.MINUTE])
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        calendar = c
        binding.text.text = qu.formatDate(calendar.timeInMillis)
    }

    fun saveTask() {
        val title = binding.editText2.text.toString()
        val note = binding.editText1.text.toString()
        val category = binding.autoCompleteText.text.toString()
        // A task is saved only if it has a title, a note or at least one image. A category by
        // itself is not enough.
        if (title.isNotEmpty() || note.isNotEmpty() ||
            (viewModel.getImages() ?: emptyList()).isNotEmpty()) {
            val reminderDateToSave: Long =
                    if (binding.reminderSwitch.isChecked) calendar.timeInMillis else 0

            val now = System.currentTimeMillis()

            val task = SomedayTaskData(
                category,
                title,
                note,
                0,
                0,
                0L,
                0L,
                reminderDateToSave,
                now
            )

            val context = requireContext()
            // Lazily create the shared database instance
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig =
                    DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            }
            val db = SharedConfigHolder.sharedConfig!!
            // Images are saved against task.created before the task row itself is written.
            viewModel.getImages()?.forEach { fileBackupPair ->
                db.saveImage(fileBackupPair, task.created, 2)
            }
            if (binding.autoCompleteText.text != null &&
                binding.autoCompleteText.text.isNotEmpty()) {
                // The category is stored only if it differs from all three preset labels. The
                // presets are always added to the list in onViewCreated, so storing them would
                // create duplicates.
                if (context.getString(R.string.preselected_task_categories) !=
                    binding.autoCompleteText.text.toString() &&
                    context.getString(R.string.preselected_task_this_month_categories) !=
                    binding.autoCompleteText.text.toString() &&
                    context.getString(R.string.preselected_task_this_year_categories) !=
                    binding.autoCompleteText.text.toString()
                    ) db.saveSomedayTaskCategory(binding.autoCompleteText.text.toString())
            }
            val taskId = db.saveSomedayTask(task)
            // A reminder is scheduled only if the insert returned a positive id and the switch is
            // on. If reminders are disabled, the user sees a warning, but the reminder is still
            // scheduled.
            if (taskId > 0L) {
                if (binding.reminderSwitch.isChecked) {
                    if (!m.areRemindersEnabled(requireActivity())) {
                        Toast.makeText(requireActivity(),
                            R.string.hox_notifications_are_disabled,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    qu.scheduleTaskReminder(context, taskId, calendar.timeInMillis)
                }
            }
            // The saved toast, the review flag and navigating up happen whatever id the insert
            // returned.
            Toast.makeText(context, R.string.label_task_saved, Toast.LENGTH_LONG).show()
            m.setShowReviewDialog(context, true)
            hideKeyboard()
            val navHostFragment = requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as
                        NavHostFragment
            val navController = navHostFragment.navController
            navController.navigateUp()
        } else {
            Toast.makeText(
                    context,
                    R.string.label_task_has_no_title_or_note,
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onImageRemoved(image: FileBackupPair) {
        // The image leaves the view model first. Any exception from deleting its files is ignored,
        // so the list below is still refreshed.
        viewModel.removeImage(image)
        try {
            if (deleteSavedFiles(image))
            {
                Timber.d("onRemoveImage deleted: %s", image)
            }
        }
        catch (e: Exception) { }
        // The adapter is rebuilt from the view model instead of removing one item, which keeps the
        // two in step.
        adapter.updateDataSet(buildImageItems())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViewModelProvider(requireActivity())
            .get(QuoteViewModel::class.java)
            .quoteData.value = null
    }

    fun setTime(hour: Int, minute: Int) {
        // Changes calendar in place, so the date chosen earlier is kept. For example, setTime(8,
        // 5) on a calendar at some day 14:30 gives that day 08:05:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        binding.text2.text = qu.formatTimeOfDay(
            requireActivity(),
            hour,
            minute
        )
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        // The item is read from the adapter attached to the RecyclerView at the moment of the
        // click.
        val adapter = binding.recyclerView.adapter
        if (adapter != null) {
            if (adapter is FlexibleAdapter<*>) {
                val abstractItem = adapter.getItem(position)
                if (abstractItem is JournalImageItem) {
                    //Getting reference to the file
                    val fileLocation = abstractItem.imagePath
                    val file = File(fileLocation)
                    val shareIntent =
                        Intent()
                    shareIntent.action = Intent.ACTION_VIEW
                    //Add the URI to the Intent.
                    val uri = FileProvider.getUriForFile(
                        requireActivity(),
                        requireActivity().applicationContext.packageName +
                                ".provider", file
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent.setDataAndType(uri, "image/*")
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val title = ""
                    //Create intent to show chooser
                    val chooser = Intent.createChooser(shareIntent, title)
                    // If no app can take the chooser, or starting it fails in any other way, a
                    // toast is shown instead of crashing.
                    try {
                        startActivity(chooser)
                    } catch (ex: Exception) {
                        Toast.makeText(
                            context,
                            getString(R.string.label_share_screenshot_error), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // Always returns true, so every click counts as handled, even when no image item was
        // found.
        return true
    }

    fun showDatePicker(closeOnSelect: Boolean) {
        val startDayMillis: Long = calendar.timeInMillis
        val builder: MaterialDatePicker.Builder<Long> =
            MaterialDatePicker.Builder.datePicker()
        // The picker opens on the day currently held in calendar.
        builder.setSelection(startDayMillis)
        val picker = builder.build()
        // closeOnSelect is passed to the callback, which decides what happens after a date is
        // confirmed.
        picker.addOnPositiveButtonClickListener(ModifySomedayDateCallback(
            this,
            closeOnSelect))
        picker.show(childFragmentManager, MaterialDatePicker::class.java.canonicalName)
    }

    override fun onContentCommitted(inputContentInfo: InputContentInfoCompat) {
        try {
            // Committed keyboard content is resolved to a file and then follows the same path as
            // images from QuoteViewModel.
            onQuoteChanged(
                UriFileResolver().resolveFilePath(
                    requireContext(),
                    inputContentInfo.contentUri,
                    false
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // The URI permission is released in finally, so it is dropped even when resolving
            // fails.
            inputContentInfo.releasePermission()
        }
    }

    fun showTimePicker() {
        val builder = MaterialTimePicker.Builder()
        val is24Hour = DateFormat.is24HourFormat(requireContext())
        // The clock format follows the device's 24-hour setting, and the picker starts at
        // calendar's hour and minute.
        builder.setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
        builder.setHour(calendar[Calendar.HOUR_OF_DAY])
        builder.setMinute(calendar[Calendar.MINUTE])
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener(
            ModifySomedayTimeClickListener(
                this,
                picker
            )
        )
        // This picker is shown on the parent fragment manager, while the date picker uses the
        // child manager.
        picker.show(parentFragmentManager, MaterialTimePicker::class.java.canonicalName)
    }

    override fun onQuoteChanged(file: FileBackupPair) {
        viewModel.addImage(file)
        // The new image is inserted at position 0, so the newest image appears first.
        adapter.addItem(0, JournalImageItem(file, this, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // calendar already holds the creation time, so setDate(now) keeps today with the current
        // hour and minute. setTime is then called with those same values only to fill in the time
        // label.
        setDate(System.currentTimeMillis())
        setTime(
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE]
        )
        // Lazily create the shared database instance
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig =
                DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        val db = SharedConfigHolder.sharedConfig!!
        val categories = db.somedayTaskCategories
        // The dropdown offers the three preset labels plus every stored category, sorted together
        // into a single list.
        val colors = arrayListOf(
            activity.getString(R.string.preselected_task_categories),
            activity.getString(R.string.preselected_task_this_month_categories),
            activity.getString(R.string.preselected_task_this_year_categories)
        )
        colors.addAll(categories)
        colors.sortInPlace()
        val spinnerArrayAdapter = ArrayAdapter(
            activity,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                R.layout.spinner_text_view
            } else {
                android.R.layout.simple_spinner_dropdown_item
            },
            colors
        )
        binding.autoCompleteText.setAdapter(spinnerArrayAdapter)

        binding.reminderSwitch.setOnCheckedChangeListener(ModifySomedayReminderToggleListener(this))
        binding.fab.setOnClickListener(ModifySomedayPickerClickListener(this))
        binding.text.setOnClickListener(ModifySomedayDateClickListener(this))
        binding.text2.setOnClickListener(ModifySomedayClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                // If qu.shouldAskBatteryQuery returns true and a reminder is set, saving is
                // deferred to the callback given to qu.showBatteryQuery. Otherwise the task is
                // saved at once.
                if (qu.shouldAskBatteryQuery(requireActivity()) && binding.reminderSwitch.isChecked) {
                    qu.showBatteryQuery(this) {
                        saveTask()
                    }
                } else {
                    saveTask()
                }
                true
            }
            R.id.action_info -> {
                qu.showInfoDialog(requireActivity(), 301)
                true
            }
            // The toolbar up button goes through the same unsaved-input check as system back.
            android.R.id.home -> {
                handleBackPress()
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_save).isVisible = true
        menu.findItem(R.id.action_info).isVisible = true
        // The info icon is tinted only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tintMenuIcon(requireContext(), menu.findItem(R.id.action_info))
        }
    }
}
