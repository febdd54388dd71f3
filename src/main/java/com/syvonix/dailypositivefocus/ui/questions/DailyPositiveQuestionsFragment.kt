/*
 * Shows a two-section list: stored reminders sit under one sticky header and a fixed set of browse
 * entries under another. Taps, long-press menu actions and toolbar actions become navigation,
 * dialogs or a NotificationActivity launch. Add and edit first offer a rewarded ad when qu.T
 * returns true and adHasBeenShown is still false; onRewardResult then finishes the action by
 * request code, and pendingEditItem carries the edit target across that gap. Starting
 * NotificationActivity sets refreshPending, so onResume redraws one row on return. model comes
 * from the activity-scoped ViewModelProvider in onViewCreated, so the screens this fragment
 * navigates to share it.
 */
package com.syvonix.dailypositivefocus.ui.questions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.notifications.NotificationActivity
import d.c.b.b.h.a.qu
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import app.SharedConfigHolder
import advertiser.InterstitialAdFragment
import advertiser.RewardedAdActivity
import app.binding.FabRecyclerBinding
import app.data.repository.DatabaseHelper
import app.data.someday.tintMenuIcon
import app.ui.questions.AddQuestionClickListener
import app.ui.questions.NoOpDialogListener
import app.ui.questions.QuestionItem
import app.ui.questions.RemoveQuestionDialogListener
import app.ui.questions.AddButtonClickListener
import ads.FocusViewModel
import ads.JournalViewModel
import daily.positive.affirmations.list.EmptyListItem
import daily.positive.affirmations.list.HeaderItem
import timber.log.Timber

class DailyPositiveQuestionsFragment : InterstitialAdFragment(), FlexibleAdapter.OnItemClickListener,
    RewardedAdActivity.RewardListener {

    /**
     * Set when an interstitial is dismissed and never cleared in this class, so from then on add
     * and edit skip the watch-ad dialog for the life of this fragment instance.
     */
    var adHasBeenShown = false

    /**
     * Holds the item chosen for editing while the watch-ad dialog is up; onRewardResult reads it
     * back for request code 7.
     */
    var pendingEditItem: QuestionItem? = null

    override fun onAdDismissed() {
        adHasBeenShown = true
    }

    lateinit var binding: FabRecyclerBinding

    lateinit var model: FocusViewModel

    lateinit var adapter: FlexibleAdapter<IFlexible<*>>

    /**
     * Set when NotificationActivity is started so onResume knows to redraw a row; onResume clears
     * it every time.
     */
    var refreshPending = false

    /**
     * The menu item's group id carries the adapter position. It is range-checked, so a stale
     * position falls through, and a header row fails the QuestionItem check. Every path returns
     * true, including unmatched actions and positions.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val position = item.groupId
        if (position in 0 until adapter.itemCount) {
            val flexibleItem = adapter.getItem(position)
            if (flexibleItem is QuestionItem) {
                val questionItem = flexibleItem
                when (item.itemId) {
                    R.id.action_read_more -> {
                        qu.showInfoDialog(requireActivity(), questionItem.type)
                        return true
                    }
                    R.id.action_edit -> {
                        // Edit goes through the watch-ad dialog only when the host activity is a
                        // RewardedAdActivity, qu.T returns true and no interstitial has been
                        // dismissed yet; request code 7 matches the branch in onRewardResult that
                        // resumes this edit.
                        if (requireActivity() is RewardedAdActivity && qu.T(requireContext()) && !adHasBeenShown) {
                            pendingEditItem = questionItem
                            (requireActivity() as RewardedAdActivity).showWatchAdDialog(7, this)
                            return true
                        }
                        navigateToEditItem(questionItem)
                        return true
                    }

                    R.id.action_delete -> {
                        val alertDialogBuilder =
                            MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                        alertDialogBuilder.setMessage(resources.getString(qu.getRemoveReminderMessage(questionItem.type)))
                        alertDialogBuilder.setNegativeButton(
                            resources.getString(R.string.label_cancel),
                            NoOpDialogListener()
                        )
                        alertDialogBuilder.setPositiveButton(
                            resources.getString(R.string.label_remove),
                            RemoveQuestionDialogListener(questionItem, this, position)
                        )
                        alertDialogBuilder.show()
                        return true
                    }
                }
            }
        }

        return true
    }

    /**
     * Resets the shared model's selection, then navigates to the select-type screen. It is reached
     * from onAddClicked, the placeholder row and a request-code-1 reward result.
     */
    fun navigateToSelectType() {
        model.clearSelection()
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(R.id.actionQuestionsToSelectType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Fills the shared FocusViewModel before navigating, so that state is in place when the edit
     * destination is created: the item's type becomes both editing type and category, the content
     * type is set to 10000, and the ids for that type are loaded.
     */
    fun navigateToEditItem(item: QuestionItem) {
        model.editingType = item.type
        model.setCategory(item.type)
        model.contentType = 10000
        model.loadSelectedIds(requireContext(), item.type)
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(R.id.actionQuestionsToEditItem)
    }

    /**
     * Rebuilds the whole list from storage each time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FabRecyclerBinding.inflate(layoutInflater)
        val context = requireContext()

        val reminders: MutableList<IFlexible<*>> = ArrayList()

        val reminderHeader = HeaderItem(getString(R.string.questions_header_reminders))
        // A type from qu.c0(10000) becomes a reminder row only if a stored item exists for it;
        // other types are left out of this section.
        for (type in qu.c0(10000)) {
            val itemType: Int = type
            // Created lazily with the application context if nothing has set it yet; onItemClick
            // repeats the same check.
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            }
            val item = SharedConfigHolder.sharedConfig!!.getItemByType(itemType)
            if (item != null) {
                // Stored items with no ids get the qu.getRandomTypeTitle title, and all others get qu.getTypeTitle.
                val title = if (item.ids.isEmpty()) {
                    qu.getRandomTypeTitle(context, itemType)
                } else {
                    qu.getTypeTitle(context, itemType)
                }
                val summary = qu.getReminderSummary(context, item)
                reminders.add(QuestionItem(reminderHeader, context, itemType, false, title, summary, true))
            }
        }
        // With no stored reminders, a single placeholder row sits under the reminders header, and
        // tapping it opens the select-type screen.
        if (reminders.size == 0) {
            reminders.add(EmptyListItem(reminderHeader, false))
        }

        // Every type from qu.c0(10000) is listed again here, stored or not, with an empty summary.
        val seeHeader = HeaderItem(getString(R.string.questions_header_see))
        for (type in qu.c0(10000)) {
            val itemType: Int = type
            reminders.add(
                QuestionItem(
                    seeHeader,
                    context,
                    itemType,
                    true,
                    qu.getTypeTitle(context, itemType),
                    "",
                    false
                )
            )
        }

        // One extra row of type 10 closes the list; onItemClick shows an info dialog for it
        // instead of opening a reminder.
        reminders.add(QuestionItem(seeHeader, context, 10, false, qu.getTypeTitle(context, 10), "", false))

        FlexibleAdapter.useTag("questionsAdapter")
        // Passing this as the listener routes row taps to onItemClick; sticky headers together
        // with showAllHeaders keep both section headers in the list.
        adapter = FlexibleAdapter(reminders, this, true)
        adapter.setStickyHeaders(true)
        adapter.showAllHeaders()

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL

        this.binding.itemList.setLayoutManager(layoutManager)
        this.binding.itemList.adapter = adapter
        this.binding.emptyText.setOnClickListener(AddQuestionClickListener(this))
        this.binding.addButton.setOnClickListener(AddButtonClickListener(this))
        return this.binding.rootLayout
    }

    /**
     * Offers the watch-ad dialog with request code 1 under the same condition as edit. Otherwise
     * it goes straight to select-type, which onRewardResult also does for code 1.
     */
    fun onAddClicked() {
        val activity = requireActivity()
        Timber.d("addClicked adHasBeenShown:$adHasBeenShown")
        if (activity is RewardedAdActivity) {
            if (qu.T(requireContext()) && !adHasBeenShown) {
                activity.showWatchAdDialog(1, this)
                return
            }
        }
        navigateToSelectType()
    }

    /**
     * Type 11 opens the journey items screen and type 10 opens an info dialog. Any other question
     * row starts NotificationActivity and marks refreshPending. The placeholder row opens
     * select-type but still returns false, as headers do.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val flexibleItem = adapter.getItem(position)

        if (flexibleItem is QuestionItem) {
            val item = flexibleItem
            if (item.type == 11) {
                val navHostFragment =
                    requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(R.id.actionQuestionsToJourneyItems)
                return true
            } else if (item.type == 10) {
                qu.showInfoDialog(requireActivity(), 10000)
                return true
            } else {
                refreshPending = true
                val intent: Intent
                val extraKey: String
                val extraValue: Int
                // Rows built as enabled are opened by type, and the others by their stored alarm
                // id. When getItemId returns 0, nothing is launched, although refreshPending has
                // already been set.
                if (item.isEnabled) {
                    intent = Intent(context, NotificationActivity::class.java)
                    extraKey = "INTENT_EXTRA_TYPE"
                    extraValue = item.type
                } else {
                    if (SharedConfigHolder.sharedConfig == null) {
                        SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                    }
                    val id = SharedConfigHolder.sharedConfig!!.getItemId(item.type)
                    if (id == 0) {
                        return true
                    }
                    intent = Intent(context, NotificationActivity::class.java)
                    extraKey = "INTENT_EXTRA_ALARM_ID"
                    extraValue = id
                }
                intent.putExtra(extraKey, extraValue)
                startActivity(intent)
                return true
            }
        } else if (flexibleItem is EmptyListItem) {
            navigateToSelectType()
        }

        return false
    }

    /**
     * Resumes the action that asked for the ad, chosen by request code. The rewarded flag is not
     * read, so navigation happens either way. Code 7 does nothing if pendingEditItem is null.
     */
    override fun onRewardResult(requestCode: Int, rewarded: Boolean) {
        when (requestCode) {
            1 -> navigateToSelectType()
            7 -> {
                val item = pendingEditItem
                if (item != null) {
                    navigateToEditItem(item)
                }
            }

            8 -> {
                // Reset the journal view model, then open the add journal item screen
                val journalViewModel = ViewModelProvider(requireActivity())
                    .get(JournalViewModel::class.java)
                journalViewModel.reset()
                val navHostFragment =
                    requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(R.id.actionQuestionsToAddJourneyItem)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                onAddClicked()
                true
            }

            R.id.action_info -> {
                qu.showInfoDialog(requireActivity(), 10000)
                true
            }

            else -> false
        }
    }

    /**
     * Info is always made visible, and its icon is tinted by hand only below Lollipop.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_info).isVisible = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tintMenuIcon(requireContext(), menu.findItem(R.id.action_info))
        }
    }

    /**
     * The empty text is hidden whenever the adapter holds any row. After a return from
     * NotificationActivity only row 1 is redrawn, and any exception from that call is ignored.
     */
    override fun onResume() {
        super.onResume()
        binding.emptyText.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        if (refreshPending) {
            try {
                adapter.notifyItemChanged(1)
            } catch (ignored: Exception) {
            }
        }
        refreshPending = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model = ViewModelProvider(requireActivity()).get(FocusViewModel::class.java)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
