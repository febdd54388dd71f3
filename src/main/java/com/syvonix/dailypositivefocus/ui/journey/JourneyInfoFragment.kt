/*
 * Shows one journal entry for viewing, editing or creating, and stores it in the SQLite database
 * reached through the DatabaseHelper kept in SharedConfigHolder. onCreateView reads the arguments
 * either into JournalViewModel as an existing entry or into questionText and isAffirmation for a
 * new one, then builds the binding and the horizontal image list. onViewCreated fills the fields,
 * and onPrepareOptionsMenu decides whether the screen opens in edit mode. Images live in
 * viewModel.imagesData and are mirrored into the FlexibleAdapter through the items property.
 * saveJournal replaces an existing entry's rows with new ones, while handleBackPressed compares
 * the fields with the loaded entry to decide whether to ask before leaving.
 */
package com.syvonix.dailypositivefocus.ui.journey

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.MainActivity
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText

import d.c.b.b.h.a.qu
import advertiser.RewardedAdActivity
import app.prefs.util.m
import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.binding.EditBackgroundBinding
import app.journey.ui.JourneyAdCallback
import app.journey.ui.JourneyDatePickerClickListener
import app.journey.ui.JourneyDeleteListener
import app.journey.ui.JourneyInfoCancelDialogListener
import app.journey.ui.JourneyInfoConfirmListener
import app.journey.ui.JourneyInfoNoOpDialogListener
import app.journey.ui.AddImageClickListener
import app.journey.ui.JourneyItem
import app.journey.ui.JourneyRemoveListener
import app.journey.ui.JourneyTimePickerClickListener
import app.journey.ui.JournalImageItem
import app.data.someday.FileBackupPair
import app.data.someday.UriFileResolver
import app.data.someday.deleteSavedFiles
import app.data.someday.hideKeyboard
import app.data.someday.sortInPlace
import app.data.someday.tintMenuIcon
import ads.AdsViewModel
import ads.JournalViewModel
import ads.QuoteViewModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

/**
 * Acts as the listener for interstitial loading, image removal, images delivered through
 * QuoteViewModel, taps in the image list and content committed into the note field, so each of
 * those events arrives in the methods below.
 */
class JourneyInfoFragment : Fragment(), RewardedAdActivity.AdLoadedListener, QuoteViewModel.QuoteListener,
    JournalImageItem.ImageItemListener, FlexibleAdapter.OnItemClickListener, ImageEditText.Listener {


    /**
     * Activity-scoped, so the interstitialAdWatched flag and the loaded ad are shared with the
     * host activity.
     */
    lateinit var model: AdsViewModel
    /**
     * Activity-scoped and assigned in onCreateView; it holds the loaded journey, the image list
     * and the loading flag. Every method that reads it must run after onCreateView.
     */
    lateinit var viewModel: JournalViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView; the many !! uses assume the view exists
     * when they run.
     */
    var binding: EditBackgroundBinding? = null
    /**
     * Both menu items are captured in onPrepareOptionsMenu; enterEditMode does nothing while
     * editMenuItem is still null.
     */
    var saveMenuItem: MenuItem? = null
    var editMenuItem: MenuItem? = null
    /**
     * Filled by onAdLoaded and shown at most when entering edit mode with enter set to true.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Prefill for a new entry taken from EXTRA_QUESTION; it goes into the note when isAffirmation
     * is true, otherwise into the category. When it is not empty, onPrepareOptionsMenu also forces
     * edit mode.
     */
    var questionText = ""
    var isAffirmation = false
    /**
     * Date and time of the entry. Its millisecond value becomes the date column of the note rows
     * and the key under which images are saved.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabling the options menu makes onPrepareOptionsMenu run, and that is where the edit and
        // save items are captured.
        setHasOptionsMenu(true)
        model = ViewModelProvider(requireActivity()).get(AdsViewModel::class.java)
        // Registers this fragment so images delivered through QuoteViewModel reach onQuoteChanged;
        // onDestroyView clears the registration again.
        ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java).quoteData.value = this

        // The callback is bound to this fragment's lifecycle and sends system back through the
        // same check as the toolbar home button.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            })
    }

    /**
     * Leaves without asking only when nothing changed. For an existing entry, the note, category,
     * date/time and stored image must all match. For a new entry, the note must be empty and
     * viewModel.firstImage null. Any other state opens the leave dialog.
     */
    fun handleBackPressed() {
        val journeyItem = viewModel.journey
        if (journeyItem != null) {
            // Creates the shared DatabaseHelper on first use; saveJournal and
            // getQuestionSuggestions repeat the same check.
            if (SharedConfigHolder.sharedConfig == null) {
                val context = DailyPositiveFocusApplication.getAppContext()
                SharedConfigHolder.sharedConfig = DatabaseHelper(context, false)
            }
            // The stored image uses type 1 and the entry's date, as written by saveJournal. If it
            // differs from viewModel.firstImage, that counts as an unsaved change.
            val existingPath = SharedConfigHolder.sharedConfig!!.getImage(1, journeyItem.date)
            // The calendar is compared too, so any date or time picked since loading counts as a
            // change. Example: the entry has date 1000; after setDate or setTime moves calendar,
            // timeInMillis no longer equals 1000 and the leave dialog opens.
            if (journeyItem.text == binding!!.journalTitleEdit.text.toString()
                && existingPath == viewModel.firstImage
                && journeyItem.questionCategory == binding!!.categoriesJourney.text.toString()
                && journeyItem.date == calendar.timeInMillis
            ) {
                // There are two possible hosts: a standalone JourneyInfoActivity is finished,
                // while any other host pops the navigation back stack of
                // nav_host_fragment_content_main.
                if (requireActivity() is JourneyInfoActivity) {
                    requireActivity().finish()
                } else {
                    hideKeyboard()
                    (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!! as NavHostFragment).navController.popBackStack()
                }
                return
            }
        } else {
            val firstImage = viewModel.firstImage
            // A new entry leaves silently when the note is empty and no first image exists, even
            // if a category was typed or the date was changed.
            if (binding!!.journalTitleEdit.text.toString().isEmpty() && firstImage == null) {
                if (requireActivity() is JourneyInfoActivity) {
                    requireActivity().finish()
                } else {
                    hideKeyboard()
                    (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!! as NavHostFragment).navController.popBackStack()
                }
                return
            }
        }

        showLeaveDialog()
    }

    /** Set the date in the UI, keeping the current time of day */
    fun setDate(dateMillis: Long) {
        // A fresh Calendar replaces the field instead of mutating it. Example: dateMillis is a day
        // at 00:00 and calendar holds 14:30, so the result is that day at 14:30. Seconds and
        // milliseconds come from dateMillis, not from the old calendar.
        val date = Calendar.getInstance(Locale.US)
        date.timeInMillis = dateMillis
        date[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        date[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        calendar = date
        binding!!.dateView.text = qu.formatDate(calendar.timeInMillis)
    }

    /**
     * Switches the screen to editing: it hides the edit item, shows save, swaps the read-only
     * cards for input fields, shows the add-image button and rebuilds the image list. When this
     * runs before the menu has been prepared it returns at once, and onPrepareOptionsMenu calls it
     * again later.
     */
    fun enterEditMode(enter: Boolean) {
        val editItem = editMenuItem ?: return
        // activate edit options
        editItem.isVisible = false

        saveMenuItem!!.isVisible = true

        binding!!.filledCategoriesTextField.visibility = View.VISIBLE
        binding!!.categoriesJourneyFieldUneditable.visibility = View.GONE

        binding!!.filledTitleTextField.visibility = View.VISIBLE
        binding!!.textFieldUneditable.visibility = View.GONE

        binding!!.journalTitleEdit.requestFocus()
        // move cursor to end of line
        binding!!.journalTitleEdit.setSelection(binding!!.journalTitleEdit.text?.length ?: 0)

        binding!!.addImageFab.visibility = View.VISIBLE
        // Interstitial ad when entering edit mode, unless already watched
        if (enter && !model.interstitialAdWatched) {
            interstitialAd?.setFullScreenContentCallback(JourneyAdCallback(this))
            interstitialAd?.show(requireActivity())
        }
        viewModel.loadingData.value = true

        // items builds new JournalImageItem objects, and each of them is given the current
        // viewModel.loading value.
        adapter.updateDataSet(items)
        // Only an existing entry changes the toolbar title; a new entry keeps the title it already
        // has.
        if (viewModel.journey != null) {
            val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
            supportActionBar?.title = getString(R.string.label_edit_journal_entry)
        }
    }

    /**
     * Keeps the loaded ad until enterEditMode shows it.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        this.interstitialAd = interstitialAd
    }

    /** Save the entry, its category and its images to the database */
    fun saveJournal() {
        val context = requireContext()
        val journeyItem = viewModel.journey

        if (SharedConfigHolder.sharedConfig == null) {
            val appContext = DailyPositiveFocusApplication.getAppContext()
            SharedConfigHolder.sharedConfig = DatabaseHelper(appContext, false)
        }
        val db = SharedConfigHolder.sharedConfig!!

        val category = binding!!.categoriesJourney.text.toString()
        val note = binding!!.journalTitleEdit.text.toString()

        // A category alone is not enough. With an empty note and no images, only a toast appears
        // and nothing is written.
        if (note.isEmpty() && (viewModel.images ?: emptyList()).isEmpty()) {
            Toast.makeText(
                context,
                R.string.label_entry_has_no_title_or_note,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        if (journeyItem != null) {
            // The old rows and the current image list go first, so the inserts below do not stack
            // on top of the previous version of the entry.
            db.deleteJournalEntry(journeyItem, viewModel.images ?: emptyList())
        }
        // Save category name
        if (!getQuestionSuggestions().contains(category)) {
            val writableDb = db.writableDatabase
            val values = ContentValues()
            values.put("category", category)
            try {
                val rows = writableDb.update(
                    "ownJourneyTitle",
                    values,
                    "category = ?", arrayOf(category)
                )
                if (rows == 0) {
                    writableDb.insertWithOnConflict(
                        "ownJourneyTitle", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }
            } catch (e: Exception) {
            }
        }
        // The same millisecond value is used for the images and the note rows, which lets
        // handleBackPressed find the image again with getImage(1, date).
        val dateMillis: Long = calendar.timeInMillis
        for (file in viewModel.images ?: emptyList()) {
            db.saveImage(file, calendar.timeInMillis, 1)
        }

        // Apostrophes are stored escaped
        var saveCategoryName = category.replace(
            "'", "HEITTO"
        )
        val saveNote = note.replace("'", "HEITTO", false)
        // The category is cut to 255 characters after escaping, so each apostrophe uses up
        // marker-length space.
        if (saveCategoryName.length > 255) {
            saveCategoryName = saveCategoryName.substring(0, 255)
        }
        val writableDb = db.writableDatabase
        // Random non-negative id that ties all chunks of one note together; an existing entry is
        // loaded with it through EXTRA_GROUP.
        val idGroup = Random.nextInt(Int.MAX_VALUE)
        try {
            // Example: a 600-character escaped note is chunked into 255, 255 and 90 characters,
            // giving three rows with itemIndex 0 to 2, count 3 and the same itemGroup and date.
            if (saveNote.length > 255) {
                // Long notes are stored as 255-character parts of one group
                val chunkedNote = saveNote.chunked(255)

                val count = chunkedNote.size
                var i = 0
                for (noteItem in chunkedNote) {
                    val values = ContentValues()
                    values.put("category", saveCategoryName)
                    values.put("text", noteItem)
                    values.put("date", dateMillis)
                    values.put("itemIndex", i)
                    values.put("count", count)
                    values.put("itemGroup", idGroup)
                    writableDb.insertWithOnConflict("ownJourney", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    i++
                }
            } else {
                // A short note becomes a single row with itemIndex 0 and count 1, so both paths
                // share one row layout.
                val values = ContentValues()
                values.put("category", saveCategoryName)
                values.put("text", saveNote)
                values.put("date", dateMillis)
                values.put("itemIndex", 0)
                values.put("count", 1)
                values.put("itemGroup", idGroup)
                writableDb.insertWithOnConflict("ownJourney", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
        } catch (e: Exception) {
        }

        Toast.makeText(
            context,
            if (journeyItem != null) R.string.label_journey_updated else R.string.label_journey_added,
            Toast.LENGTH_LONG
        ).show()
        m.setShowReviewDialog(context, true)

        // Navigation mirrors handleBackPressed, but here MainActivity is checked first; a host of
        // any other type stays on this screen.
        hideKeyboard()
        if (requireActivity() is MainActivity) {
            (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!! as NavHostFragment).navController.popBackStack()
        } else if (requireActivity() is JourneyInfoActivity) {
            requireActivity().finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The view model is fetched here rather than in onCreate, so viewModel is first usable
        // from this point.
        viewModel = ViewModelProvider(requireActivity()).get(JournalViewModel::class.java)
        val argBundle = arguments
        if (argBundle != null) {
            // A non-empty EXTRA_TEXT means an existing entry: question, text, date and group are
            // loaded into the view model. Otherwise the arguments only prefill a new entry.
            if (!argBundle.getString("EXTRA_TEXT").isNullOrEmpty()) {
                viewModel.loadJourney(
                    JourneyItem(
                        argBundle.getString("EXTRA_QUESTION", ""), argBundle.getString("EXTRA_TEXT", ""),
                        argBundle.getLong("EXTRA_DATE"), argBundle.getInt("EXTRA_GROUP")
                    )
                )
            } else {
                questionText = argBundle.getString("EXTRA_QUESTION", "")
                isAffirmation = argBundle.getBoolean("EXTRA_IS_AFFIRMATION", false)
            }
        }
        val view = inflater.inflate(R.layout.journey_info_fragment, group, false)

        // Fails at once with the name of the resource when the layout lacks a required view,
        // instead of failing later at a null access.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val addImageFab = view.findViewById<FloatingActionButton>(R.id.addImageFab)
            ?: missingView(R.id.addImageFab)
        val categoriesJourney = view.findViewById<AutoCompleteTextView>(R.id.categoriesJourney)
            ?: missingView(R.id.categoriesJourney)
        val categoriesJourneyFieldUneditable =
            view.findViewById<MaterialCardView>(R.id.categoriesJourneyFieldUneditable)
                ?: missingView(R.id.categoriesJourneyFieldUneditable)
        val categoriesJourneyUneditable =
            view.findViewById<MaterialTextView>(R.id.categoriesJourneyUneditable)
                ?: missingView(R.id.categoriesJourneyUneditable)
        val dateLayout = view.findViewById<LinearLayout>(R.id.dateLayout)
            ?: missingView(R.id.dateLayout)
        val dateView = view.findViewById<MaterialTextView>(R.id.dateView)
            ?: missingView(R.id.dateView)
        val filledCategoriesTextField =
            view.findViewById<TextInputLayout>(R.id.filledCategoriesTextField)
                ?: missingView(R.id.filledCategoriesTextField)
        val filledTitleTextField = view.findViewById<TextInputLayout>(R.id.filledTitleTextField)
            ?: missingView(R.id.filledTitleTextField)
        val iconList = view.findViewById<RecyclerView>(R.id.iconList)
            ?: missingView(R.id.iconList)
        val journalTitleEdit = view.findViewById<ImageEditText>(R.id.journalTitleEdit)
            ?: missingView(R.id.journalTitleEdit)
        val textFieldUneditable = view.findViewById<MaterialCardView>(R.id.textFieldUneditable)
            ?: missingView(R.id.textFieldUneditable)
        val timeView = view.findViewById<MaterialTextView>(R.id.timeView)
            ?: missingView(R.id.timeView)
        val titleUneditable = view.findViewById<MaterialTextView>(R.id.titleUneditable)
            ?: missingView(R.id.titleUneditable)

        // The binding is built by hand from the views found above. The root must be a
        // RelativeLayout, or the cast throws.
        binding = EditBackgroundBinding(
            view as RelativeLayout, addImageFab, categoriesJourney,
            categoriesJourneyFieldUneditable, categoriesJourneyUneditable, dateLayout,
            dateView, filledCategoriesTextField, filledTitleTextField, iconList,
            journalTitleEdit, textFieldUneditable, timeView, titleUneditable
        )

        addImageFab.setOnClickListener(AddImageClickListener(this))

        FlexibleAdapter.useTag("questionsAdapter")

        // Starts with no items and passes this fragment as listener, so taps reach onItemClick;
        // the list is filled later through updateDataSet.
        adapter = FlexibleAdapter(
            null, this,
            true
        )
        // Create the manager; the orientation set below lays the images out horizontally
        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)


        // The manager is created vertical and then switched, so the images scroll horizontally.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // Attach the manager to the recycler view
        binding!!.iconList.setNestedScrollingEnabled(false)
        binding!!.iconList.setLayoutManager(manager)
        binding!!.iconList.setAdapter(adapter)
        return binding!!.root
    }

    /**
     * Changes only hour and minute, leaving the day untouched, then enters edit mode with the ad
     * allowed. onViewCreated calls it for new entries as well.
     */
    fun setTime(hour: Int, minute: Int) {
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute

        binding!!.timeView.text = qu.formatTimeOfDay(requireActivity(), hour, minute)
        enterEditMode(true)
    }

    /**
     * Assigned in onCreateView; onImageRemoved, onQuoteChanged and enterEditMode all update it.
     */
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    /**
     * Built fresh from viewModel.images on each read. A null list gives no items, and images
     * whose imagePath is empty are left out.
     */
    val items: List<JournalImageItem>
        get() {
            val images = ArrayList<JournalImageItem>()
            for (image in viewModel.images ?: emptyList()) {
                // Each item gets this fragment as its listener, so removal requests come back to
                // onImageRemoved.
                val item = JournalImageItem(image, this, viewModel.loading == true)
                if (item.imagePath.isNotEmpty()) {
                    images.add(item)
                }
            }
            return images
        }

    /**
     * The image is dropped from the shared list. Its file is deleted only for a new entry; an
     * existing entry keeps the file. The list is then rebuilt from items.
     */
    override fun onImageRemoved(image: FileBackupPair) {
        viewModel.imagesData.value?.remove(image)
        try {
            if (viewModel.journey == null && deleteSavedFiles(image)) {
                Timber.d("onRemoveImage deleted: %s", image)
            }
        } catch (e: Exception) {
        }
        adapter.updateDataSet(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration from onCreate so image results no longer reach this view, and
        // drops the binding so views are not kept after destruction.
        ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java).quoteData.value = null
        binding = null
    }

    /**
     * Offers three choices: cancel stays on the screen, the neutral button saves, and the positive
     * button leaves. The save and leave listeners receive this fragment.
     */
    fun showLeaveDialog() {
        val leaveDialog = MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
        val text = resources.getString(R.string.label_leave_without_saving)
        leaveDialog.setTitle(text)
        leaveDialog.setNegativeButton(
            resources.getString(R.string.label_cancel),
            JourneyInfoCancelDialogListener.INSTANCE
        )
        leaveDialog.setNeutralButton(
            resources.getString(R.string.action_save),
            JourneyInfoConfirmListener(this)
        )
        leaveDialog.setPositiveButton(
            resources.getString(R.string.label_leave),
            JourneyDeleteListener(this)
        )
        leaveDialog.show()
    }

    /**
     * Opens the tapped image in a viewer through a FileProvider URI whose authority is the package
     * name plus ".provider", with read permission granted. It always returns true, and taps on
     * other item types are ignored.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val mAdapter = binding!!.iconList.adapter
        if (mAdapter is FlexibleAdapter<*>) {
            val item = mAdapter.getItem(position)
            if (item is JournalImageItem) {
                val file = File(item.imagePath)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_VIEW
                val fileUri: Uri = FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity().applicationContext.packageName + ".provider",
                    file
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                shareIntent.setDataAndType(fileUri, "image/*")
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    // When no activity can be started for the chooser, the user gets a short toast
                    // instead.
                    startActivity(Intent.createChooser(shareIntent, ""))
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        getString(R.string.label_share_screenshot_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        return true
    }

    /**
     * Content inserted from the keyboard is resolved to a file and handled like any other new
     * image. The permission is released in finally, even when resolving throws.
     */
    override fun onContentCommitted(inputContentInfo: InputContentInfoCompat) {
        try {
            val file = UriFileResolver().resolveFilePath(requireContext(), inputContentInfo.contentUri, false)
            onQuoteChanged(file)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            inputContentInfo.releasePermission()
        }
    }

    override fun onQuoteChanged(file: FileBackupPair) {
        // Creates the list on first use so the image can be added to it.
        if (viewModel.imagesData.value == null) {
            viewModel.imagesData.value = ArrayList<FileBackupPair>()
        }
        // The image goes to index 0 of both the list and the adapter, which keeps the two in the
        // same order without a rebuild.
        viewModel.imagesData.value?.add(0, file)
        adapter.addItem(
            0, JournalImageItem(
                file, this,
                viewModel.loading == true
            )
        )
        // Scrolls to the front so the new image is visible.
        adapter.smoothScrollToPosition(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Toolbar home goes through the same unsaved-change check as system back.
                handleBackPressed()
                true
            }

            R.id.action_edit -> {
                enterEditMode(true)
                true
            }

            // Deleting needs a confirmation: cancel does nothing, and delete hands over to
            // JourneyRemoveListener.
            R.id.action_delete -> {
                val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                alertDialogBuilder.setTitle(R.string.label_remove_journey)
                alertDialogBuilder.setNegativeButton(
                    resources.getString(R.string.label_cancel),
                    JourneyInfoNoOpDialogListener.INSTANCE
                )
                alertDialogBuilder.setPositiveButton(
                    resources.getString(R.string.label_delete),
                    JourneyRemoveListener(this)
                )
                alertDialogBuilder.show()
                true
            }

            R.id.action_info -> {
                qu.showInfoDialog(requireActivity(), 11)
                true
            }

            R.id.action_save -> {
                saveJournal()
                true
            }

            else -> false
        }
    }

    /**
     * Starts from view mode each time the menu is prepared, with edit shown and save hidden;
     * delete appears only for an existing entry. The checks below then switch back into edit mode
     * with enter set to false, so no ad is shown. Example: for a new entry journey is null, so
     * edit mode follows.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val deleteItem = menu.findItem(R.id.action_delete)
        deleteItem?.isVisible = viewModel.journey != null
        editMenuItem = menu.findItem(R.id.action_edit)
        editMenuItem!!.isVisible = true
        saveMenuItem = menu.findItem(R.id.action_save)
        saveMenuItem!!.isVisible = false

        val infoItem = menu.findItem(R.id.action_info)
        infoItem.isVisible = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tintMenuIcon(requireContext(), editMenuItem!!)
            val deleteRed = menu.findItem(R.id.action_delete)
            deleteRed?.let {
                tintMenuIcon(requireContext(), it)
            }
            tintMenuIcon(requireContext(), infoItem)
        }
        // A type argument of 3 or a prefilled question text also opens the screen ready to edit.
        if (arguments != null && (arguments!!.getInt(
                "type"
            ) == 3 || questionText.isNotEmpty())
        ) {
            enterEditMode(false)
        }
        if (viewModel.loading == true || viewModel.journey == null) {
            enterEditMode(false)
        }
    }

    /**
     * Merges three sources: the built-in question array, categories stored in ownJourneyTitle, and
     * rows from ownQuestions for each value from qu.c0(10000). The merged list is sorted and
     * duplicates are kept. It feeds the category autocomplete and decides in saveJournal whether a
     * category gets stored.
     */
    fun getQuestionSuggestions(): List<String> {
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        val dbHelper = SharedConfigHolder.sharedConfig!!
        val db = dbHelper.readableDatabase
        val categories: MutableList<String> = ArrayList<String>()
        val cursor = db.rawQuery("select * from ownJourneyTitle", null)
        if (cursor != null) {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val category = cursor.getString(cursor.getColumnIndex("category"))
                    categories.add(category)
                }
                cursor.close()
            }
        }
        cursor?.close()
        val ownQuestions = mutableListOf<String>()
        // Each value is converted to Int and queried separately, and each query's results are
        // appended in order.
        for (number in qu.c0(10000)) {
            val ownQuestionType = number.toInt()
            val typeQuestions = ArrayList<String>()
            val questionCursor = dbHelper.readableDatabase.rawQuery(
                "select * from ownQuestions where ownQuestionsType=$ownQuestionType", null
            )
            if (questionCursor != null && questionCursor.count > 0) {
                while (questionCursor.moveToNext()) {
                    val question = questionCursor.getString(questionCursor.getColumnIndex("ownQuestion"))
                    // Own questions have the apostrophe marker turned back into apostrophes;
                    // stored categories are added as read.
                    typeQuestions.add(question.replace("HEITTO", "'"))
                }
            }
            questionCursor?.close()
            ownQuestions.addAll(typeQuestions)
        }
        val questions = resources.getStringArray(R.array.all_positive_questions).toMutableList()
        questions.addAll(categories)
        questions.addAll(ownQuestions)
        questions.sortInPlace()
        return questions
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val context = requireActivity()
        val journeyItem = viewModel.journey
        // Below API level 26 the platform dropdown layout is used; from 26 on, the app's own
        // spinner layout is used.
        val layout = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) android.R.layout.simple_spinner_dropdown_item
        else R.layout.spinner_text_view
        val suggestionsAdapter = ArrayAdapter(context, layout, getQuestionSuggestions())
        binding!!.categoriesJourney.setAdapter(suggestionsAdapter)
        binding!!.journalTitleEdit.setListener(this)
        // An existing entry opens read-only: the add-image button is hidden, the fields and
        // read-only labels are filled, and the image list is rebuilt.
        if (journeyItem != null) {
            binding!!.addImageFab.visibility = View.GONE
            // The interstitial is requested only when qu.S returns true for this context and
            // model.
            if (qu.S(requireContext(), model)) {
                model.loadInterstitialAd(this)
            }
            // The calendar takes the stored date, so handleBackPressed sees no change until the
            // user picks a new date or time.
            calendar.timeInMillis = journeyItem.date
            binding!!.dateView.text = qu.formatDate(calendar.timeInMillis)
            binding!!.timeView.text = qu.formatTimeOfDay(requireActivity(), calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
            binding!!.categoriesJourney.setText(journeyItem.questionCategory)
            binding!!.journalTitleEdit.setText(journeyItem.text)
            // An empty category hides its read-only label instead of showing a blank card.
            if (journeyItem.questionCategory.isNotEmpty()) {
                binding!!.categoriesJourneyUneditable.visibility = View.VISIBLE
                binding!!.categoriesJourneyUneditable.text = journeyItem.questionCategory
            } else {
                binding!!.categoriesJourneyUneditable.visibility = View.GONE
            }
            binding!!.titleUneditable.text = journeyItem.text
            if (viewModel.loading == true) {
                enterEditMode(true)
            }
            adapter.updateDataSet(items)
        } else {
            // A new entry starts at the current date, with calendar's own hour and minute kept.
            // setTime then applies that same hour and minute, only to fill the time label and
            // enter edit mode.
            setDate(System.currentTimeMillis())
            setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            // An affirmation prefills the note; any other question prefills the category.
            if (isAffirmation) {
                binding!!.journalTitleEdit.setText(questionText)
            } else {
                binding!!.categoriesJourney.setText(questionText)
            }
            enterEditMode(true)
        }
        // Both pickers are attached in either case; the listeners receive this fragment.
        binding!!.dateView.setOnClickListener(JourneyDatePickerClickListener(this))
        binding!!.timeView.setOnClickListener(JourneyTimePickerClickListener(this))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
