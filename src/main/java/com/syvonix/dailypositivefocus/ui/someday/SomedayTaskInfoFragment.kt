/*
 * Shows and edits one stored someday task in a full-size dialog fragment, taking the task, its
 * image list and the deleting flag from an activity-scoped ImageViewModel. onCreateView selects
 * the task from the EXTRA_TASK_ID argument and builds the binding and the horizontal image list.
 * onViewCreated fills the fields, the reminder date and time, and the category choices.
 * onPrepareOptionsMenu captures the edit and save items that showEditMode toggles. The shared
 * calendar holds the reminder date and time that the pickers change and saveTask stores and
 * schedules, while confirmLeave compares the form with the stored task to decide between closing
 * and asking first.
 */
package com.syvonix.dailypositivefocus.ui.someday

import android.annotation.SuppressLint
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import app.data.repository.DatabaseHelper
import app.data.repository.SomedayTaskData
import app.binding.AlarmFormBinding
import app.SharedConfigHolder.sharedConfig
import advertiser.RewardedAdActivity
import app.journey.ui.JournalImageItem
import app.data.someday.FileBackupPair
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText
import app.data.someday.UriFileResolver
import app.data.someday.hideKeyboard
import app.data.someday.sortInPlace
import app.data.someday.tintMenuIcon
import app.someday.listeners.*
import ads.AdsViewModel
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

class SomedayTaskInfoFragment : DialogFragment(),
    QuoteViewModel.QuoteListener,
    JournalImageItem.ImageItemListener,
    FlexibleAdapter.OnItemClickListener,
    ImageEditText.Listener,
    RewardedAdActivity.AdLoadedListener {

    /**
     * Assigned at the end of onCreateView and cleared in onDestroyView, so every binding!! use
     * assumes the view currently exists.
     */
    @JvmField
    var binding: AlarmFormBinding? = null

    /**
     * Holds the reminder date and time being edited: setDateFromMillis replaces its day,
     * updateTimeText changes its hour and minute in place, and saveTask and confirmLeave read its
     * timeInMillis.
     */
    internal var calendar: Calendar = Calendar.getInstance(Locale.US)

    /**
     * Scoped to the activity, so every fragment of the same activity that asks the provider for
     * AdsViewModel gets this same instance.
     */
    lateinit var model: AdsViewModel

    /**
     * Assigned in onCreateView rather than onCreate, so getTaskItems, confirmLeave and saveTask
     * can only run once the view has been created.
     */
    lateinit var viewModel: ImageViewModel

    /**
     * Created anew in each onCreateView with no items, then filled by updateDataSet in
     * onViewCreated or added to one item at a time by onQuoteChanged.
     */
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 1230 runs saveTask, whatever the resultCode or data. Other
        // request codes are only passed to super.
        when (requestCode) {
            1230 ->
                saveTask()
        }
    }

    /**
     * Maps the value from m.getTheme to a dialog style: 1 gives the blue theme, 2 the yellow one,
     * and any other value, including 0, keeps purple.
     */
    public override fun getTheme(): Int {
        val themeMode = m.getTheme(requireContext())
        var theme: Int = R.style.FullSizeDialogThemePurple
        if (themeMode == 1) {
            theme = R.style.FullSizeDialogThemeBlue
        } else if (themeMode == 2) {
            theme = R.style.FullSizeDialogThemeYellow
        }

        return theme
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, the framework would not call onPrepareOptionsMenu and
        // onOptionsItemSelected, and the edit, save, delete and info actions would never appear.
        setHasOptionsMenu(true)

        model = ViewModelProvider(requireActivity())[AdsViewModel::class.java]

        // The interstitial is requested only when qu.S returns true. The fragment passes itself,
        // and it implements onAdLoaded, which keeps the ad for showEditMode.
        if (qu.S(
                requireContext(),
                model
            )
        ) {
            model.loadInterstitialAd(this)
        }

        // The callback is tied to this fragment's lifecycle and is created enabled, so while the
        // fragment is alive a back press runs confirmLeave instead of the default back handling.
        activity?.let {
            it.onBackPressedDispatcher
                ?.addCallback(
                    this,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() = confirmLeave()
                    })
        }
    }

    /**
     * Wraps each image from the view model in a JournalImageItem that carries the current deleting
     * flag, where null counts as false. Items whose image path is empty are dropped, and a null
     * image list gives an empty result. For example, three images with one empty path give two
     * items.
     */
    fun getTaskItems(): List<JournalImageItem> {
        val items = mutableListOf<JournalImageItem>()
        viewModel.getImages()?.forEach {
            val mItem = JournalImageItem(
                it,
                this,
                viewModel.getDeleting() == true
            )
            if (mItem.getImagePath().isNotEmpty()) {
                items.add(mItem)
            }
        }
        return items
    }

    /**
     * Stays null until onAdLoaded runs. showEditMode shows the ad only when it is non-null and the
     * caller asks for it.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        this.interstitialAd = interstitialAd
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(requireActivity())[ImageViewModel::class.java]
        // Registers this fragment as the current quote listener for the activity. onDestroyView
        // sets the value back to null.
        ViewModelProvider(requireActivity())[QuoteViewModel::class.java].quoteData.value = this
        val args = arguments
        args?.let { bundle ->
            if (bundle.getLong(
                    "EXTRA_TASK_ID",
                    0L
                ) != 0L
            ) {
                // A missing or 0 EXTRA_TASK_ID skips both calls. selectImage is skipped when
                // processingState is already true.
                if (viewModel.processingState.value != true) {
                    viewModel.selectImage(
                        bundle.getLong(
                            "EXTRA_TASK_ID",
                            0L
                        )
                    )
                }
                viewModel.processing.value = true
            }

        }
        // attachToRoot is false because the fragment returns the root itself, and the framework
        // attaches it.
        val binding =
            AlarmFormBinding.inflate(
                inflater,
                container,
                false
            )

        // Set the adapters
        FlexibleAdapter.useTag("editTaskAdapter")
        // Starts with no items and registers this fragment as the listener, so image taps reach
        // onItemClick. The third argument enables stable ids.
        adapter = FlexibleAdapter(
            null,
            this,
            true
        )

        // A horizontal layout makes the images form a single scrolling row.
        val imagesManager = LinearLayoutManager(requireContext())
        imagesManager.orientation = LinearLayoutManager.HORIZONTAL

        binding.iconList.let { list ->
            list.isNestedScrollingEnabled = false
            list.layoutManager = imagesManager
            list.adapter = adapter
        }

        // initBinding works on the local binding, so it can run before the field is assigned on
        // the next line.
        initBinding(binding)

        this.binding = binding

        return binding.root
    }

    /**
     * Registers the fragment with both text fields, so content committed from the keyboard reaches
     * onContentCommitted.
     */
    private fun initBinding(binding: AlarmFormBinding) {
        binding.titleEdit.setListener(this)

        binding.noteEdit.setListener(this)
    }

    /**
     * With no selected task the fragment is left at once. Otherwise the stored task is compared
     * with the form, and the fragment closes only when nothing differs; if something differs, a
     * dialog offers cancel (no action), save and leave.
     */
    fun confirmLeave() {
        val task = viewModel.getSelectedImage()
        task?.let {
            // The shared DatabaseHelper is created only when sharedConfig is null. saveTask and
            // onViewCreated repeat the same check, so whichever runs first creates it.
            if (sharedConfig == null) {
                sharedConfig = DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(),
                    false
                )
            }
            // The stored first image is read with the same 2 and task.created keys that saveTask
            // uses to write images, so it can be compared with the first image held in the view
            // model.
            sharedConfig?.let { dh ->
                val firstImage = dh.getImage(
                    2,
                    task.created
                )

                // This parses as (isDone == 1) == doneSwitch.isChecked. While the reminder switch
                // is on the stored reminder must equal the edited one; while it is off, a stored
                // reminder still to come counts as a change. Any difference in done state,
                // reminder, first image, note, title or category opens the leave-without-saving
                // dialog instead of closing.
                if (it.isDone == 1 == binding!!.doneSwitch.isChecked &&
                    (if (binding!!.reminderSwitch.isChecked) it.reminder == calendar.timeInMillis
                    else it.reminder <= System.currentTimeMillis()) &&
                    firstImage == viewModel.getFirstImage() &&
                    it.note == binding!!.noteEdit.text.toString() &&
                    it.title == binding!!.titleEdit.text.toString() &&
                    it.category == binding!!.categories.text.toString()
                ) {
                    // Inside SomedayInfoActivity, leaving means finishing the activity. Anywhere
                    // else, the keyboard is hidden and the back stack of the NavHostFragment at
                    // nav_host_fragment_content_main is popped.
                    if (requireActivity() is SomedayInfoActivity) {
                        requireActivity().finish()
                    } else {
                        hideKeyboard()
                        (requireActivity().supportFragmentManager
                            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                            .navController
                            .popBackStack()
                    }
                } else {
                    // The positive button goes to SomedayTaskInfoDialogClickListener and the
                    // neutral Leave button goes to DeleteImagesClickListener. Both receive this
                    // fragment.
                    MaterialAlertDialogBuilder(
                        requireContext(),
                        R.style.Theme_DailyPositive_Dialog_Alert
                    )
                        .setTitle(resources.getString(R.string.label_leave_without_saving))
                        .setNegativeButton(
                            resources.getString(R.string.label_cancel),
                            NoOpSomedayTaskInfoDialogListener.instance
                        )
                        .setPositiveButton(
                            resources.getString(R.string.action_save),
                            SomedayTaskInfoDialogClickListener(this)
                        )
                        .setNeutralButton(
                            resources.getString(R.string.label_leave),
                            DeleteImagesClickListener(this)
                        )
                        .show()
                }
            }
        } ?: run {
            // With no selected task there is nothing to compare, so the fragment is left the same
            // way as when no change is found.
            if (requireActivity() is SomedayInfoActivity) {
                requireActivity().finish()
            } else {
                hideKeyboard()
                (requireActivity().supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                    .navController
                    .popBackStack()
            }
        }
    }

    /**
     * Takes the day from time but keeps the hour and minute already in calendar, with seconds and
     * milliseconds set to zero. For example, if calendar holds 08:30 and time is 17:45 on some
     * day, the result is that day at 08:30:00.000. The field is replaced by the new instance, not
     * changed in place.
     */
    fun setDateFromMillis(time: Long) {
        val newCalendar = Calendar.getInstance(Locale.US)
        newCalendar.timeInMillis = time

        newCalendar.set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
        newCalendar.set(Calendar.MINUTE, calendar[Calendar.MINUTE])
        newCalendar.set(Calendar.SECOND, 0)
        newCalendar.set(Calendar.MILLISECOND, 0)

        calendar = newCalendar

        // Only the date view is refreshed here; updateTimeText refreshes the time view.
        binding!!.dateView.text = qu.formatDate(calendar.timeInMillis)
    }

    /**
     * The list is rebuilt from the view model after the removal, so every item is recreated with
     * the current deleting flag.
     */
    override fun onImageRemoved(image: FileBackupPair) {
        viewModel.removeImage(image)
        adapter.updateDataSet(getTaskItems())
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onCreateView.
        ViewModelProvider(requireActivity())[QuoteViewModel::class.java].quoteData.value = null
        // Drops the binding reference once the view is gone; binding!! calls made after this point
        // would throw.
        binding = null
    }

    /**
     * Does nothing until onPrepareOptionsMenu has captured editMenuItem. It then hides edit and
     * shows save, swaps each read-only field for its editable one, shows the add-image button, and
     * shows the interstitial only if one is loaded and showInterstitial is true.
     */
    fun showEditMode(showInterstitial: Boolean) {
        editMenuItem?.let {
            it.isVisible = false
            (saveMenuItem as MenuItem).isVisible = true
            binding!!.filledCategoriesTextField.visibility = View.VISIBLE
            binding!!.filledCategoriesTextFieldUneditable.visibility = View.GONE
            binding!!.filledTitleTextField.visibility = View.VISIBLE
            binding!!.filledTitleTextFieldUneditable.visibility = View.GONE
            binding!!.noteFilledTextField.visibility = View.VISIBLE
            binding!!.noteFilledTextFieldUneditable.visibility = View.GONE
            interstitialAd?.let { interstitial ->
                if (showInterstitial) {
                    interstitial.setFullScreenContentCallback(SomedayTaskInfoAdCallback(this))
                    interstitial.show(requireActivity())
                }
            }
            binding!!.addImageFab.visibility = View.VISIBLE
            // The flag lives in the activity-scoped view model, so onViewCreated and
            // onPrepareOptionsMenu bring a recreated view back into edit mode. The rebuilt items
            // then carry deleting set to true.
            viewModel.deleting.value = true
            adapter.updateDataSet(getTaskItems())
            (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.label_edit_task)
        }
    }

    /**
     * Opens a tapped image with ACTION_VIEW through a FileProvider URI whose authority is the
     * package name plus ".provider". The read permission is granted, and the URI is set both as
     * data and as EXTRA_STREAM. If starting the chooser throws, a toast is shown instead.
     */
    override fun onItemClick(
        view: View,
        position: Int
    ): Boolean {
        binding!!.let { binding ->
            if (binding.iconList.adapter is FlexibleAdapter<*>) {
                val item = (binding.iconList.adapter as FlexibleAdapter<*>).getItem(position)
                if (item is JournalImageItem) {
                    val imageFile = File(item.getImagePath())
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        val photoURI = FileProvider.getUriForFile(
                            requireActivity(),
                            requireActivity().applicationContext.packageName + ".provider",
                            imageFile
                        )
                        putExtra(Intent.EXTRA_STREAM, photoURI)
                        setDataAndType(
                            photoURI,
                            "image/*"
                        )
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    try {
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                ""
                            )
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            getString(R.string.label_share_screenshot_error),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
        // The click counts as handled in every case, including taps on items that open nothing.
        return true
    }

    /**
     * Does nothing without a selected task. It refuses with a toast when the title and the note
     * are empty and there are no images (a null list counts as none). Otherwise it saves the
     * category, task and images, clears or schedules the reminder, and leaves the fragment.
     */
    fun saveTask() {
        val context = requireContext()
        viewModel.getSelectedImage()?.let {
            if (sharedConfig == null) {
                sharedConfig =
                    DatabaseHelper(
                        DailyPositiveFocusApplication.getAppContext(),
                        false
                    )
            }
            sharedConfig?.let { dh ->
                val title = binding!!.titleEdit.text.toString()
                val note = binding!!.noteEdit.text.toString()
                val category = binding!!.categories.text.toString()
                if (title.isEmpty() && note.isEmpty() && (viewModel.getImages() ?: emptyList()).isEmpty()) {
                    Toast.makeText(
                        context,
                        R.string.label_task_has_no_title_or_note,
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    // A category is stored only when it is not empty and is none of the three
                    // preset strings, so the presets are never written to the category table.
                    if (category.isNotEmpty() &&
                        category != context.getString(
                            R.string.preselected_task_categories
                        ) &&
                        category != context.getString(
                            R.string.preselected_task_this_month_categories
                        ) &&
                        category != context.getString(
                            R.string.preselected_task_this_year_categories
                        )
                    ) {
                        dh.saveSomedayTaskCategory(category)
                    }
                    // A reminder is kept only when the reminder switch is on and the task is not
                    // done. For example, switch on and done off stores calendar's time, while a
                    // task marked done stores 0 even with the switch on.
                    val reminder: Long = if (binding!!.reminderSwitch.isChecked &&
                        !binding!!.doneSwitch.isChecked
                    ) {
                        calendar.timeInMillis
                    } else {
                        0
                    }
                    // The task keeps its stored itemGroup, id and created values. The done time is
                    // the current time when the done switch is on and 0 otherwise.
                    val alarmItem = SomedayTaskData(
                        category,
                        title,
                        note,
                        it.itemGroup,
                        if (binding!!.doneSwitch.isChecked) 1 else 0,
                        it.id,
                        if (binding!!.doneSwitch.isChecked) System.currentTimeMillis() else 0,
                        reminder,
                        it.created
                    )
                    // The current image list is handed to deleteImages before each current image
                    // is saved again under type 2 and the task's created value, the same keys
                    // confirmLeave reads.
                    dh.deleteImages(
                        2,
                        it.created,
                        viewModel.getImages() ?: emptyList()
                    )
                    viewModel.getImages()?.forEach { file ->
                        dh.saveImage(
                            file,
                            it.created,
                            2
                        )
                    }
                    // The returned id drives the alarm handling below. A value that is not
                    // positive skips both the alarm removal and the scheduling.
                    val itemId = dh.saveSomedayTask(alarmItem)
                    // The old alarm is removed when the saved task had a positive reminder and the
                    // new one differs. For example, turning the switch off changes a stored
                    // positive reminder to 0, so deleteAlarm runs with the saved id.
                    if (itemId > 0 && reminder != it.reminder && it.reminder > 0) {
                        qu.deleteAlarm(
                            context,
                            itemId.toInt()
                        )
                    }
                    // Scheduling uses calendar's time and needs a positive id from
                    // saveSomedayTask and a stored reminder, so a done task gets none. The toast
                    // does not stop the scheduling when notifications are reported disabled.
                    if (itemId > 0 && reminder > 0) {
                        if (!m.areRemindersEnabled(requireActivity())) {
                            Toast.makeText(
                                requireActivity(),
                                R.string.hox_notifications_are_disabled,
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                        alarmItem.let {
                            qu.scheduleTaskReminder(
                                context,
                                itemId,
                                calendar.timeInMillis
                            )
                        }
                    }

                    // The updated toast is shown after every save that passes the empty check,
                    // whether or not a reminder was scheduled.
                    Toast.makeText(
                        context,
                        R.string.label_task_updated,
                        Toast.LENGTH_LONG
                    )
                        .show()

                    // Hosted in SomedayInfoActivity, the activity is finished. Otherwise m.setShowReviewDialog is
                    // called before leaving through the navigation host.
                    if (requireActivity() is SomedayInfoActivity) {
                        requireActivity().finish()
                    } else {
                        m.setShowReviewDialog(
                            context,
                            true
                        )
                        hideKeyboard()
                        (requireActivity().supportFragmentManager
                            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                            .navController
                            .popBackStack()
                    }
                }
            }
        }
    }

    /**
     * Resolves the committed content URI to a file and adds it like any other image through
     * onQuoteChanged. Failures are logged, and the finally block releases the URI permission
     * whether or not the resolve succeeded.
     */
    override fun onContentCommitted(
        inputContentInfo: InputContentInfoCompat
    ) {
        try {
            onQuoteChanged(
                UriFileResolver()
                    .resolveFilePath(
                        requireContext(),
                        inputContentInfo.contentUri,
                        false
                    )
            )
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            inputContentInfo.releasePermission()
        }
    }

    /**
     * Changes calendar in place and zeroes its seconds and milliseconds, leaving the day alone. It
     * complements setDateFromMillis, which changes the day and keeps the time.
     */
    fun updateTimeText(
        hour: Int,
        minute: Int
    ) {
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // The time text is built from the arguments, which are the same values just written into
        // calendar.
        binding!!.timeView.text = qu.formatTimeOfDay(
            requireActivity(),
            hour,
            minute
        )
    }

    /**
     * The picker opens on calendar's current time. closeOnSelect is passed to
     * SomedayTaskInfoDateCallback along with this fragment, and the picker is shown on the child
     * fragment manager.
     */
    fun showDatePicker(closeOnSelect: Boolean) {
        with(MaterialDatePicker.Builder.datePicker()) {
            setSelection(calendar.timeInMillis)
            build()
        }

            .apply {
                addOnPositiveButtonClickListener(
                    SomedayTaskInfoDateCallback(
                        this@SomedayTaskInfoFragment,
                        closeOnSelect
                    )
                )
                show(
                    this@SomedayTaskInfoFragment.childFragmentManager,
                    MaterialDatePicker::class.java.canonicalName
                )
            }
    }

    /**
     * The clock format follows the device's 24-hour setting, and the picker opens on calendar's
     * hour and minute. Unlike the date picker, it is shown on the parent fragment manager.
     */
    fun showTimePicker() {
        val tpd = MaterialTimePicker.Builder()
            .setTimeFormat(
                if (DateFormat.is24HourFormat(requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
            )
            .setHour(calendar[Calendar.HOUR_OF_DAY])
            .setMinute(calendar[Calendar.MINUTE])
            .build()

        // The listener receives the picker itself as well as the fragment.
        val listener = SomedayTaskInfoTimeClickListener(
            this,
            tpd
        )

        tpd.apply {

            addOnPositiveButtonClickListener(listener)

            show(
                this@SomedayTaskInfoFragment.parentFragmentManager,
                MaterialTimePicker::class.java.canonicalName
            )
        }
    }

    /**
     * Adds the file to the view model and inserts a single item at position 0 instead of
     * rebuilding the list, so the newest image comes first. Unlike getTaskItems, this path does
     * not skip empty paths.
     */
    override fun onQuoteChanged(file: FileBackupPair) {
        viewModel.addImage(file)
        adapter.addItem(
            0,
            JournalImageItem(
                file,
                this,
                viewModel.getDeleting() == true
            )
        )
        adapter.smoothScrollToPosition(0)
    }

    /**
     * Home runs the same check as a back press, and edit enters edit mode with the interstitial
     * allowed. Delete asks for confirmation before RemoveTaskClickListener acts. Any id not
     * handled here returns false, so other handlers can take it.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                confirmLeave()
                return true
            }
            R.id.action_edit -> {
                showEditMode(true)
                return true
            }
            R.id.action_save -> {
                // This branch reads binding!!, so it relies on the view still existing when save
                // is tapped.
                val context = requireActivity()
                // When qu.shouldAskBatteryQuery is true and the reminder switch is on, saveTask runs inside the block
                // passed to qu.showBatteryQuery instead of directly.
                if (qu.shouldAskBatteryQuery(context) && binding!!.reminderSwitch.isChecked) {
                    qu.showBatteryQuery(this) {
                        saveTask()
                    }
                } else {
                    saveTask()
                }

                return true
            }
            // Cancel does nothing, and the positive button hands this fragment to
            // RemoveTaskClickListener.
            R.id.action_delete -> {
                MaterialAlertDialogBuilder(
                    requireContext(),
                    R.style.Theme_DailyPositive_Dialog_Alert
                )
                    .setTitle(R.string.label_remove_task)
                    .setNegativeButton(
                        resources.getString(R.string.label_cancel),
                        NoOpSomedayTaskInfoCancelListener.instance
                    )
                    .setPositiveButton(
                        resources.getString(R.string.label_delete),
                        RemoveTaskClickListener(this)
                    )
                    .show()
                return true
            }
            R.id.action_info -> {
                qu.showInfoDialog(
                    requireActivity(),
                    301
                )
                return true
            }
        }
        return false
    }

    /**
     * Captured in onPrepareOptionsMenu. While it is null, showEditMode has no effect.
     */
    private var editMenuItem: MenuItem? = null

    private var saveMenuItem: MenuItem? = null

    /**
     * Each pass resets the menu to view mode, with edit showing and save hidden, then switches
     * back into edit mode without an interstitial when the arguments have type 3 or the deleting
     * flag is set. Delete is looked up with a safe call, but the edit, save and info items are
     * expected to exist.
     */
    public override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_delete)?.isVisible = true

        editMenuItem = menu.findItem(R.id.action_edit)
        (editMenuItem as MenuItem).isVisible = true

        saveMenuItem = menu.findItem(R.id.action_save)
        (saveMenuItem as MenuItem).isVisible = false

        val infoItem = menu.findItem(R.id.action_info)
        infoItem.isVisible = true

        // Menu icons are tinted by hand only on versions before Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tintMenuIcon(requireContext(), editMenuItem as MenuItem)
            menu.findItem(R.id.action_delete)
                ?.let {
                    tintMenuIcon(requireContext(), it)
                }
            tintMenuIcon(requireContext(), infoItem)
        }
        val args = arguments
        if (args != null &&
            (args.getInt("type") == 3 || viewModel.getDeleting() == true)
        ) {
            showEditMode(false)
        }
    }

    /**
     * When a task is selected, this fills the reminder date and time, the switches, the
     * categories, the text fields and the image list from it. The three click listeners at the end
     * are set whether or not a task is selected.
     */
    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val context = requireActivity()

        viewModel.getSelectedImage()?.let { alarmItem ->
            binding!!.addImageFab.visibility = View.GONE
            // A stored reminder is reused only when it is nonzero and not in the past. Otherwise
            // the date becomes today, with calendar's hour and minute kept, and updateTimeText
            // formats the time and zeroes its seconds.
            if (alarmItem.reminder != 0L && alarmItem.reminder >= System.currentTimeMillis()) {
                calendar.timeInMillis = alarmItem.reminder
                binding!!.dateView.text = qu.formatDate(calendar.timeInMillis)
                binding!!.timeView.text = qu.formatTimeOfDay(
                    requireActivity(),
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE]
                )
            } else {
                setDateFromMillis(System.currentTimeMillis())
                updateTimeText(
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE]
                )
            }

            if (sharedConfig == null) {
                sharedConfig = DatabaseHelper(
                    DailyPositiveFocusApplication
                        .getAppContext(), false
                )
            }

            sharedConfig?.let { dh ->
                binding!!.reminderSwitch.setOnCheckedChangeListener(null)
                // The listener is detached before the state is set from the stored reminder, so
                // this setup does not trigger SomedayTaskInfoReminderToggleListener. It is
                // re-attached right after. The switch starts on only when the reminder is strictly
                // in the future.
                binding!!.reminderSwitch.isChecked = alarmItem.reminder > System.currentTimeMillis()
                binding!!.reminderSwitch.setOnCheckedChangeListener(
                    SomedayTaskInfoReminderToggleListener(
                        this
                    )
                )
                // The date and time row is shown only while the reminder switch is on after the
                // setup above.
                binding!!.dateLayout.visibility = if (binding!!.reminderSwitch.isChecked) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                val existingCategories = dh.getSomedayTaskCategories()

                // The three preset strings are merged with the stored categories, and sortInPlace
                // orders the whole list before it becomes the dropdown source.
                val presetCategories = mutableListOf(
                    context.getString(R.string.preselected_task_categories),
                    context.getString(R.string.preselected_task_this_month_categories),
                    context.getString(R.string.preselected_task_this_year_categories)
                )

                presetCategories.addAll(existingCategories)

                presetCategories.sortInPlace()

                // From Android O the dropdown uses the app's spinner_text_view layout; older
                // versions use the platform's simple dropdown item.
                val spinnerAdapter: ArrayAdapter<String> =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ArrayAdapter(
                            context,
                            R.layout.spinner_text_view,
                            presetCategories
                        )
                    } else {
                        ArrayAdapter(
                            context,
                            android.R.layout.simple_spinner_dropdown_item,
                            presetCategories
                        )
                    }

                binding!!.categories.setAdapter(spinnerAdapter)
                // The same category, title and note values fill both the editable fields and their
                // read-only copies, so switching modes shows matching text.
                binding!!.categories.setText(alarmItem.category)
                binding!!.titleEdit.setText(alarmItem.title)
                binding!!.noteEdit.setText(alarmItem.note)

                binding!!.categoriesUneditable.text = alarmItem.category
                binding!!.titleUneditable.text = alarmItem.title
                binding!!.noteUneditable.text = alarmItem.note
                // The listener gets the stored task as well as the fragment.
                binding!!.doneSwitch.setOnCheckedChangeListener(
                    SomedayTaskInfoDoneToggleListener(
                        this,
                        alarmItem
                    )
                )

                adapter.updateDataSet(getTaskItems())

                // If the menu has not been prepared yet, editMenuItem is null and this call does
                // nothing. onPrepareOptionsMenu then enters edit mode itself, without the
                // interstitial.
                if (viewModel.getDeleting() == true) {
                    showEditMode(true)
                }

                // This is set after SomedayTaskInfoDoneToggleListener is attached, so the
                // listener sees any change this initial value makes to the switch.
                binding!!.doneSwitch.isChecked = alarmItem.isDone == 1
            }
        }

        binding!!.addImageFab.setOnClickListener(SomedayTaskInfoPickerClickListener(this))

        // The date view and the time view each get their own listener, built from this fragment.
        binding!!.dateView.setOnClickListener(SomedayTaskInfoReminderClickListener(this))

        binding!!.timeView.setOnClickListener(SomedayTaskInfoEditClickListener(this))
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
