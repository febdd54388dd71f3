/*
 * Lets the user tick items built by the shared, activity-scoped FocusViewModel and move on to the
 * select-time screen once at least one is ticked. The next menu item is captured in
 * onPrepareOptionsMenu. Its visibility is recomputed after each toggle, selection change and
 * dialog dismissal. Selected ids always come from a fresh model.buildItems call, not from the
 * adapter's rows. Rows with id 10000 or above and the add-own row open AddQuestionDialogFragment
 * as a child dialog, and onDismiss then replaces the adapter data with a fresh build.
 */
package com.syvonix.dailypositivefocus.ui.questions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.dailypositivefocus.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.binding.RecyclerPanelBinding
import app.ui.questions.AddOwnQuestionItem
import app.ui.questions.AddQuestionDialogFragment
import app.ui.questions.SelectableItem
import ads.FocusViewModel

class DailyPositiveSelectItemsFragment : Fragment(), FlexibleAdapter.OnItemClickListener,
    SelectableItem.SelectionListener, DialogInterface.OnDismissListener {

    lateinit var binding: RecyclerPanelBinding

    lateinit var model: FocusViewModel

    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    lateinit var nextItem: MenuItem

    /**
     * Returns an empty list when the fragment has no context, where requireContext would throw.
     * Only SelectableItem rows count, ids keep build order, and duplicates are not removed.
     */
    fun getSelectedIds(): List<Int> {
        val selectedIds: MutableList<Int> = ArrayList()
        if (context != null) {
            val items = model.buildItems(requireContext(), this)
            for (item in items) {
                if (item is SelectableItem) {
                    val selectedItem = item
                    if (selectedItem.checked) {
                        selectedIds.add(selectedItem.id)
                    }
                }
            }
        }
        return selectedIds
    }

    override fun onSelectionChanged() {
        // A selection change can arrive before the options menu has been prepared, so the lateinit
        // field is checked first.
        if (::nextItem.isInitialized) {
            nextItem.isVisible = getSelectedIds().isNotEmpty()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerPanelBinding.inflate(layoutInflater)
        return binding.rootLayout
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        val adapter = binding.itemList.adapter
        if (adapter is FlexibleAdapter<*>) {
            val flexibleAdapter = adapter
            val flexibleItem = flexibleAdapter.getItem(position)
            if (flexibleItem is SelectableItem) {
                val item = flexibleItem
                // Ids of 10000 and above open the question dialog instead of toggling. Before it
                // opens, the current items are copied into model.selectedItems and model.items is
                // emptied.
                if (item.id >= 10000) {
                    model.selectedItems.clear()
                    model.selectedItems.addAll(model.items)
                    model.items.clear()
                    val category = model.category

                    val dialogFragment = AddQuestionDialogFragment()
                    val args = Bundle()
                    val title = item.title
                    // The "question" argument is added only when the row has a title. The add-own
                    // branch below never adds it, and the two dialogs are shown under different
                    // tags.
                    if (title != null) {
                        args.putString("question", title)
                    }
                    args.putInt("type", category)
                    dialogFragment.arguments = args
                    dialogFragment.show(childFragmentManager, "editQuestion")
                } else {
                    // Toggles the row in place, redraws only that one row, then updates the next
                    // item's visibility.
                    item.checked = !item.checked
                    binding.itemList.adapter?.notifyItemRangeChanged(position, 1, null)
                    nextItem.isVisible = getSelectedIds().isNotEmpty()
                }

                return true
            } else if (flexibleItem is AddOwnQuestionItem) {
                model.selectedItems.clear()
                model.selectedItems.addAll(model.items)
                model.items.clear()
                val category = model.category

                val dialogFragment = AddQuestionDialogFragment()
                val args = Bundle()
                args.putInt("type", category)
                dialogFragment.arguments = args
                dialogFragment.show(childFragmentManager, "addQuestion")
                return true
            }
        }

        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_next -> {
                // Does nothing when nothing is selected, but still consumes the action. Publishing
                // the ids and navigating share one try block, so a failure in either is ignored.
                val selectedIds = getSelectedIds()
                if (selectedIds.isNotEmpty()) {
                    try {
                        model.selectedIdsData.setValue(selectedIds)
                        val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                        val navController = navHostFragment.navController
                        navController.navigate(R.id.actionQuestionsToSelectTime)
                    } catch (ignored: Exception) {
                    }
                }

                return true
            }

            else -> return false
        }
    }

    /**
     * Replaces the adapter's rows with whatever the model builds once a dialog closes, then
     * updates the next item if the menu exists.
     */
    override fun onDismiss(dialog: DialogInterface) {
        adapter.updateDataSet(model.buildItems(requireContext(), this))

        if (::nextItem.isInitialized) {
            nextItem.isVisible = getSelectedIds().isNotEmpty()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        nextItem = menu.findItem(R.id.action_next)
        nextItem.isVisible = getSelectedIds().isNotEmpty()
    }

    /**
     * model must be assigned here before the adapter is built, because buildItems, getSelectedIds
     * and the click handlers all read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model = ViewModelProvider(requireActivity()).get(FocusViewModel::class.java)

        FlexibleAdapter.useTag("questionsAdapter")
        this.adapter = FlexibleAdapter(model.buildItems(requireContext(), this), this, true)

        // The instruction text is chosen by model.isCategorySet.
        this.binding.titleText.setText(getString(if (this.model.isCategorySet) R.string.select_affirmations_info else R.string.select_positive_questions_info))

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL

        binding.itemList.setNestedScrollingEnabled(false)
        binding.itemList.setLayoutManager(layoutManager)
        this.binding.itemList.adapter = this.adapter
    }
}
