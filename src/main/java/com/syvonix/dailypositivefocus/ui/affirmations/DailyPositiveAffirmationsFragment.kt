/*
 * Builds a list with a reminders section and a fixed affirmations section, and sends taps,
 * context-menu actions and option-menu actions to navigation, activities or dialogs. buildItems
 * reads the shared DatabaseHelper to decide which reminder rows appear and what the liked row's
 * summary says. onCreateView hands that list to the FlexibleAdapter, and onResume rebuilds it only
 * when the stored affirmation count differs from likeCount. The edit and add actions can first
 * pass through the host's watch-ad dialog, and onRewardResult resumes the action by its request
 * code, with pendingItem carrying the row to edit.
 */
package com.syvonix.dailypositivefocus.ui.affirmations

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
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import d.c.b.b.h.a.qu
import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.binding.FabListBinding
import advertiser.InterstitialAdFragment
import advertiser.RewardedAdActivity
import daily.positive.affirmations.list.AddAffirmationClickListener
import daily.positive.affirmations.list.AffirmationItem
import daily.positive.affirmations.list.EmptyListItem
import daily.positive.affirmations.list.HeaderItem
import daily.positive.affirmations.list.NoOpDialogListener
import daily.positive.affirmations.list.RemoveAffirmationListener
import daily.positive.affirmations.list.SelectTypeClickListener
import app.data.someday.tintMenuIcon
import ads.FocusViewModel
import timber.log.Timber

/**
 * Lists the active reminders and the affirmation collections.
 */
class DailyPositiveAffirmationsFragment : InterstitialAdFragment(), FlexibleAdapter.OnItemClickListener,
    RewardedAdActivity.RewardListener {


    /**
     * Assigned in onCreateView; onResume and the click handlers read it after that.
     */
    lateinit var binding: FabListBinding
    /**
     * Activity-scoped, so screens reached through navigation share it. It is assigned in
     * onViewCreated, and reading it before then throws.
     */
    lateinit var model: FocusViewModel
    lateinit var adapter: FlexibleAdapter<IFlexible<*>>
    /**
     * Last affirmationCount seen. onCreate seeds it and onResume compares against it: a stored 3
     * with a current 4 triggers a rebuild, while equal values keep the list as it is.
     */
    var likeCount = 0
    /**
     * Set only by onAdDismissed and never cleared here. While it is true, edit and add skip the
     * watch-ad dialog for the rest of this fragment instance.
     */
    var adShown = false
    /**
     * Holds the row whose edit waits behind the ad dialog; onRewardResult with code 6 passes it to
     * editItem.
     */
    var pendingItem: AffirmationItem? = null

    // Shared database instance, created on first use
    private val sharedConfig: DatabaseHelper
        get() {
            // The null check runs on every read. After the first read, the holder's existing
            // instance is returned, so each caller in this fragment uses the same helper.
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig =
                    DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            }
            return SharedConfigHolder.sharedConfig!!
        }

    /**
     * Once an ad has been dismissed, later edit and add actions go straight through without asking
     * again.
     */
    override fun onAdDismissed() {
        adShown = true
    }

    /**
     * The menu item's groupId holds the adapter position of the row whose menu was opened.
     * Positions out of range and rows that are not AffirmationItem are ignored, and the method
     * returns true in every case.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val position = item.groupId
        if (position in 0 until adapter.itemCount) {

            val adapterItem = adapter.getItem(position)
            if (adapterItem is AffirmationItem) {
                when (item.itemId) {
                    R.id.action_edit -> {
                        val activity = requireActivity()
                        if (activity is RewardedAdActivity) {
                            // If qu.T is true and no ad has been dismissed, the edit is deferred:
                            // the row is stored and the dialog gets request code 6, which
                            // onRewardResult maps back to editItem. Otherwise, or when the host is
                            // not a RewardedAdActivity, the edit runs at once.
                            if(qu.T(requireContext()) && !adShown) {
                                pendingItem = adapterItem
                                activity.showWatchAdDialog(6, this)
                                return true
                            }
                        }
                        editItem(adapterItem)
                    }
                    R.id.action_delete -> {
                        // Only the positive button acts, through RemoveAffirmationListener, which
                        // receives the row, this fragment and the row's position. Cancel uses a
                        // listener that does nothing.
                        val builder =
                            MaterialAlertDialogBuilder(
                                requireContext(),
                                R.style.Theme_DailyPositive_Dialog_Alert
                            )
                        builder.setMessage(
                            resources.getString(
                                qu.getRemoveReminderMessage(adapterItem.affirmationId)
                            )
                        )
                        builder.setNegativeButton(
                            resources.getString(R.string.label_cancel),
                            NoOpDialogListener.INSTANCE
                        )
                        builder.setPositiveButton(
                            resources.getString(R.string.label_remove),
                            RemoveAffirmationListener(adapterItem, this, position)
                        )
                        builder.show()
                    }
                    R.id.action_read_more -> {
                        qu.showInfoDialog(requireActivity(), adapterItem.affirmationId)
                    }
                }
            }
        }
        return true
    }

    /**
     * Clears the shared selection, then navigates through the activity's NavHostFragment. The cast
     * throws if that container holds some other fragment type.
     */
    fun navigateToSelectType() {
        model.clearSelection()
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment_content_main
            ) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(
            R.id.actionAffirmationsToSelectType, null, null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu must be enabled for onPrepareOptionsMenu and onOptionsItemSelected to
        // run. Seeding likeCount here means the first onResume finds equal counts and keeps the
        // list that onCreateView built.
        setHasOptionsMenu(true)
        likeCount = sharedConfig.affirmationCount
    }

    fun buildItems(): List<IFlexible<*>> {
        val context = requireContext()
        val items: MutableList<IFlexible<*>> = mutableListOf()
        // A type gets a row only if it appears in this result, is a reminder type, has a stored
        // item and has an active alarm for that item.
        val reminderIds = qu.c0(10001)
        run {
            val reminders: MutableList<IFlexible<*>> = mutableListOf()
            val reminderHeader = HeaderItem(getString(R.string.affirmations_header_reminders))
            reminderIds.filter {
                qu.getReminderTypes().contains(it)
            }.forEach { reminderId ->
                val reminder = sharedConfig.getItemByType(reminderId)
                if (reminder != null) {
                    val alarmItem = sharedConfig.getActiveAlarm(reminder.id)
                    if (alarmItem != null) {
                        // The title uses the type title when the stored item has ids and the
                        // random variant when its ids are empty. The trailing true sets these rows
                        // apart from the fixed rows, which pass false.
                        reminders.add(
                            AffirmationItem(
                                reminderHeader,
                                reminderId,
                                if (reminder.ids.isNotEmpty()) qu.getTypeTitle(context, reminderId) else qu.getRandomTypeTitle(
                                    context,
                                    reminderId
                                ),
                                qu.getReminderSummary(context, reminder),
                                true
                            )
                        )
                    }
                }
            }
            // An empty section still shows its header through an EmptyListItem; onItemClick sends
            // a tap on it to type selection.
            if (reminders.isEmpty()) {
                items.add(EmptyListItem(reminderHeader, true))
            } else {
                items.addAll(reminders)
            }
        }

        // These four fixed rows are always added, and onItemClick dispatches on the same ids 99,
        // 105, 106 and 120.
        run {
            val affirmationsHeader =
                HeaderItem(getString(R.string.affirmations_header_affirmations))
            items.add(
                AffirmationItem(
                    affirmationsHeader, 99,
                    qu.getTypeTitle(context, 99), "", false
                )
            )
            items.add(
                AffirmationItem(
                    affirmationsHeader, 105,
                    qu.getTypeTitle(context, 105), "", false
                )
            )
            val likedTitle = qu.getTypeTitle(context, 106)
            val likedCount = sharedConfig.affirmationCount
            // The summary picks a plural form by count: 0 gives the none text, 1 gives the single
            // text, and 7 gives the several text formatted with 7.
            items.add(
                AffirmationItem(
                    affirmationsHeader, 106,
                    likedTitle,
                    if (likedCount == 0) context.getString(R.string.affirmations_see_affirmations_you_liked_none) else if (likedCount == 1) context.getString(
                        R.string.affirmations_see_affirmations_you_liked_one
                    ) else context.getString(
                        R.string.affirmations_see_affirmations_you_liked_several,
                        likedCount
                    ), false
                )
            )
            items.add(
                AffirmationItem(
                    affirmationsHeader, 120,
                    qu.getTypeTitle(context, 120), "", false
                )
            )
        }
        return items
    }


    /**
     * The editing type, category, contentType and the selected ids for the type are all put into
     * the shared model before navigating, so the edit screen finds them already set.
     */
    fun editItem(adapterItem: AffirmationItem) {
        model.editingType = adapterItem.affirmationId
        model.setCategory(adapterItem.affirmationId)
        model.contentType = 10001
        model.loadSelectedIds(requireContext(), adapterItem.affirmationId)

        model.setCategory(adapterItem.affirmationId)
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment_content_main
            ) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(
            R.id.actionAffirmationsToEditItem, null, null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FabListBinding.inflate(layoutInflater)
        val items = buildItems()
        FlexibleAdapter.useTag("affirmationsAdapter")
        // Sticky headers keep each section's HeaderItem pinned while its rows scroll.
        adapter =
            FlexibleAdapter(items, this, false).setStickyHeaders(true).showAllHeaders()
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        // Tapping the empty-state text opens type selection, like the add button.
        binding.emptyText.setOnClickListener(SelectTypeClickListener(this))
        binding.addButton.setOnClickListener(AddAffirmationClickListener(this))

        return binding.rootLayout
    }

    /**
     * Dispatch by id: 120 shows the info dialog; 99 clears the selection, sets loading and opens
     * categories; 105 and 106 open NotificationActivity by type; any other id is handled as a
     * reminder opened by alarm id. Every AffirmationItem tap returns true, and any other row
     * returns false, even after an EmptyListItem navigates.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is AffirmationItem) {
            if (item.affirmationId == 120) {
                qu.showInfoDialog(requireActivity(), 10001)
            } else if (item.affirmationId == 99) {
                model.clearSelection()
                model.loading = true
                val navHostFragment =
                    requireActivity().supportFragmentManager.findFragmentById(
                        R.id.nav_host_fragment_content_main
                    ) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(
                    R.id.actionAffirmationsToSeeCategories,
                    null,
                    null
                )
            } else if (item.affirmationId != 105 && item.affirmationId != 106) {
                // A result of 0 means no alarm was found, so no activity starts.
                val alarmId: Int = sharedConfig.getItemId(item.affirmationId)
                if (alarmId != 0) {
                    val intent = Intent(context, NotificationActivity::class.java)
                    intent.putExtra("INTENT_EXTRA_ALARM_ID", alarmId)
                    startActivity(intent)
                }
            } else {
                // With no stored affirmations the liked row is consumed without opening anything.
                if (item.affirmationId == 106 && sharedConfig.affirmations.isEmpty()) {
                    return true
                }
                val intent = Intent(context, NotificationActivity::class.java)
                intent.putExtra("INTENT_EXTRA_TYPE", item.affirmationId)
                startActivity(intent)
            }
            return true
        }
        if (item is EmptyListItem) {
            navigateToSelectType()
        }
        return false
    }

    /**
     * Request code 6 comes from the context-menu edit and resumes it with pendingItem. Any other
     * code, such as 2 from the add option, goes to type selection.
     */
    override fun onRewardResult(requestCode: Int, granted: Boolean) {
        if (requestCode == 6) {
            pendingItem?.let { editItem(it) }
        } else {
            navigateToSelectType()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                Timber.d("addClicked adHasBeenShown:$adShown")
                val activity = requireActivity()
                if (activity is RewardedAdActivity) {
                    // This is the same ad gate as edit, using request code 2. When the gate does
                    // not apply, add goes straight to type selection.
                    if(qu.T(requireContext()) && !adShown) {
                        activity.showWatchAdDialog(2, this)
                        return true
                    }
                }
                navigateToSelectType()
                true
            }

            R.id.action_info -> {
                qu.showInfoDialog(requireActivity(), 10001)
                true
            }

            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_info).isVisible = true
        // Below API 21 the info icon is tinted by hand.
        if (Build.VERSION.SDK_INT < 21) {
            tintMenuIcon(requireContext(), menu.findItem(R.id.action_info))
        }
    }

    override fun onResume() {
        super.onResume()
        binding.emptyText.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        val count = sharedConfig.affirmationCount
        // A count of 2 before and 3 now stores 3 and replaces the adapter's data with a fresh
        // buildItems result.
        if (likeCount != count) {
            likeCount = count
            val items = buildItems()
            adapter.updateDataSet(items)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView runs before this method, which is why buildItems must not read model.
        // contentType gets the same value that editItem sets.
        model = ViewModelProvider(requireActivity()).get(FocusViewModel::class.java)
        model.contentType = 10001
    }
}
