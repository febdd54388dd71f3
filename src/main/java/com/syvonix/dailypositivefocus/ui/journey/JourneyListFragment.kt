/*
 * Shows the saved journal entries as a list grouped under sticky date headers, and routes clicks,
 * context actions and search results to the add, edit and open screens. onCreateView reads the
 * entries from the shared database holder, builds one item per entry and gives the items to an
 * adapter that is kept across view recreation. Every path to another screen first loads the chosen
 * entry, or a reset, into the activity-scoped JournalViewModel and then navigates. The scroll
 * position is saved in onSaveInstanceState and restored under the same "adapterPosition" key.
 */
package com.syvonix.dailypositivefocus.ui.journey

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.binding.ListBinding
import advertiser.RewardedAdActivity
import app.journey.ui.JourneyItem
import app.journey.ui.JourneyListItem
import app.journey.ui.JourneyListAddClickListener
import app.journey.ui.JourneyListNoOpDialogListener
import app.journey.ui.JourneyRemoveConfirmListener
import app.journey.ui.RestoreScrollState
import ads.JournalViewModel
import app.someday.listeners.SomedayTaskHeaderItem
import app.data.someday.tintMenuIcon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.search.SearchJourneyEntriesActivity
import d.c.b.b.h.a.qu
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class JourneyListFragment : Fragment(), FlexibleAdapter.OnItemClickListener, RewardedAdActivity.RewardListener {
    /**
     * Set in every onCreateView; onSaveInstanceState checks isInitialized because state can be
     * saved before any view exists.
     */
    lateinit var binding: ListBinding
    /**
     * Created only once per fragment instance, so it outlives the view; later calls to
     * onCreateView refill it instead of building a new one.
     */
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment receives neither onPrepareOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListBinding.inflate(layoutInflater)

        val items: MutableList<AbstractFlexibleItem<*>> = ArrayList()
        // headers shared by all entries with the same title:
        val baseDataMap = HashMap<String, SomedayTaskHeaderItem>()
        // Creates the shared DatabaseHelper on first use from the application context, so this
        // list works even if nothing else has opened it yet.
        if (SharedConfigHolder.sharedConfig == null) {
            val context = DailyPositiveFocusApplication.getAppContext()
            SharedConfigHolder.sharedConfig = DatabaseHelper(context, false)
        }
        val database = SharedConfigHolder.sharedConfig!!
        for (item in database.journalEntries) {
            // The header key is the string derived from the entry's date, so entries whose dates
            // give the same string share one header.
            val title = qu.formatFullDate(item.date)

            // reuse the header for this title or create it:
            val headerItem: SomedayTaskHeaderItem = if (baseDataMap.containsKey(title) && baseDataMap[title] != null) {
                baseDataMap[title]!!
            } else {
                SomedayTaskHeaderItem(title)
            }

            // Also runs when the header was reused; putting the same object back leaves the map
            // unchanged. Example: three entries, two with equal title strings, give two headers
            // and three list items.
            baseDataMap[title] = headerItem

            items.add(JourneyListItem(headerItem, item))
        }

        // On the first view the adapter is built with the items and this fragment as listener; on
        // a recreated view the same adapter gets the fresh list through updateDataSet.
        if (!::adapter.isInitialized) {
            FlexibleAdapter.useTag("journeysAdapter")
            adapter = FlexibleAdapter(items, this@JourneyListFragment, false)
            adapter.setStickyHeaders(true)
            adapter.showAllHeaders()

            // The RecyclerView holds off restoring its saved layout until the adapter has at least
            // one item.
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        } else {
            adapter.addListener(this@JourneyListFragment)
            adapter.updateDataSet(items)
        }

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = DividerItemDecoration.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // The empty-state text is shown only when the adapter has no items at all, headers
        // included.
        binding.text.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        binding.fab.setOnClickListener(JourneyListAddClickListener(this@JourneyListFragment))

        // The saved layout state is restored in a posted task, which runs on the view's message
        // queue after onCreateView has returned.
        if (savedInstanceState != null) {
            val adapterPosition = savedInstanceState.getParcelable<Parcelable>("adapterPosition")
            if (adapterPosition != null) {
                binding.recyclerView.post(RestoreScrollState(this@JourneyListFragment, adapterPosition))
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        qu.askForReview(requireActivity())
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search).setVisible(true)
        menu.findItem(R.id.action_info).setVisible(true)
        // Icons are tinted by hand only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tintMenuIcon(requireContext(), menu.findItem(R.id.action_search))
            tintMenuIcon(requireContext(), menu.findItem(R.id.action_info))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                val activity = requireActivity()
                // The watch-ad dialog is shown only when the host is a RewardedAdActivity and qu.T
                // returns true; otherwise the add screen opens at once.
                if (activity is RewardedAdActivity  && qu.T(requireContext())) {
                    activity.showWatchAdDialog(8, this@JourneyListFragment)
                } else {
                    addJourneyItem()
                }

                return true

            }
            R.id.action_search -> {
                // the search screen answers with result code 1204
                startActivityForResult(Intent(requireActivity(), SearchJourneyEntriesActivity::class.java), 1204)
                return true
            }
            R.id.action_info -> {
                qu.showInfoDialog(requireActivity(), 10003)
                return true
            }
        }

        return false
    }

    fun addJourneyItem() {
        // The view model is scoped to the activity, so every fragment of this activity gets this
        // same reset instance.
        ViewModelProvider(requireActivity())[JournalViewModel::class.java].reset()

        (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigate(R.id.journeyListToAddItem, null, null)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The menu's group id carries the adapter position of the pressed row.
        val pos = item.groupId
        // Out-of-range positions and header rows are consumed with true, so no other handler acts
        // on them.
        if (pos < 0 || pos >= adapter.itemCount) {
            return true
        }

        val data = adapter.getItem(pos)
        if (data !is JourneyListItem) {
            return true
        }

        when (item.itemId) {
            R.id.action_delete -> {
                // Nothing is removed here; removal happens only if the user presses delete, which
                // hands the item, this fragment and its position to JourneyRemoveConfirmListener.
                MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                        .setTitle(R.string.label_remove_journey)
                        .setNegativeButton(resources.getString(R.string.label_cancel), JourneyListNoOpDialogListener.INSTANCE)
                        .setPositiveButton(resources.getString(R.string.label_delete),
                                JourneyRemoveConfirmListener(data, this@JourneyListFragment, pos))
                        .show()
            }
            R.id.action_edit -> {
                val entry = data.data
                // Copies the entry's category, text, date and group into a new JourneyItem before
                // loading it into the shared view model.
                ViewModelProvider(requireActivity())[JournalViewModel::class.java].loadJourney(JourneyItem(entry.questionCategory, entry.text, entry.date, entry.itemGroup))
                ViewModelProvider(requireActivity())[JournalViewModel::class.java].isViewing.value = false

                (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigate(R.id.journeyListToEditItem, null, null)
            }
        }

        return true
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val data = adapter.getItem(position)
        // Header rows return false, meaning the click is not handled.
        if (data !is JourneyListItem) {
            return false
        }

        val entry = data.data
        ViewModelProvider(requireActivity())[JournalViewModel::class.java].loadJourney(JourneyItem(entry.questionCategory, entry.text, entry.date, entry.itemGroup))
        ViewModelProvider(requireActivity())[JournalViewModel::class.java].isViewing.value = false

        (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                .navigate(R.id.journeyListToOpenItem, null, null)

        return true
    }

    /**
     * Writes the layout manager's state under the key that onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::binding.isInitialized) {
            outState.putParcelable("adapterPosition", binding.recyclerView.layoutManager?.onSaveInstanceState())
        }
    }

    override fun onRewardResult(type: Int, result: Boolean) {
        // Opens the add screen whatever the type and result given by the reward dialog.
        addJourneyItem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches on resultCode, not on requestCode.
        when (resultCode) {
            1204 -> {
                if (data != null) {
                    // Missing extras fall back to date 0L, group 0 and empty strings, so a
                    // JourneyItem is still built and the open screen still shown.
                    val date = data.getLongExtra("SEARCH_TASK_RESULT_EXTRA_DATE", 0L)
                    val group = data.getIntExtra("SEARCH_TASK_RESULT_EXTRA_GROUP", 0)
                    val text = data.getStringExtra("SEARCH_ENTRY_RESULT_EXTRA_TEXT") ?: ""
                    val category = data.getStringExtra("SEARCH_ENTRY_RESULT_EXTRA_CATEGORY") ?: ""

                    ViewModelProvider(requireActivity())[JournalViewModel::class.java].loadJourney(JourneyItem(category, text, date, group))
                    ViewModelProvider(requireActivity())[JournalViewModel::class.java].isViewing.value = false

                    (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                            .navigate(R.id.journeyListToOpenItem, null, null)
                }
            }
        }

    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
