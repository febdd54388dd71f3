/*
 * Shows two selectable rows whose content depends on the shared model. When a category is set, a
 * random-affirmations row comes first, followed by either a selected-affirmations row or a
 * GoProListItem depending on m.x. When no category is set, a selected-questions row comes first
 * and a random-questions row second. The enabled flag of a tapped SelectionItem picks where to
 * navigate: true opens the time picker and false opens item selection.
 */
package com.syvonix.dailypositivefocus.ui.affirmations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.dailypositivefocus.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import app.prefs.util.m
import app.binding.CardListBinding
import daily.positive.affirmations.list.SelectionItem
import ads.FocusViewModel
import app.gopro.GoProListItem

/**
 * Lets the user choose between random and self-selected content.
 */
class DailyPositiveAffirmationsSelectionFragment : Fragment(), FlexibleAdapter.OnItemClickListener {

    lateinit var binding: CardListBinding
    lateinit var adapter: FlexibleAdapter<IFlexible<*>>
    lateinit var model: FocusViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = CardListBinding.inflate(layoutInflater)

        // Obtained from the activity, so it shows what earlier screens stored, such as the
        // category that isCategorySet checks.
        model = ViewModelProvider(requireActivity()).get(FocusViewModel::class.java)

        val context: Context = requireContext()

        val items: MutableList<IFlexible<*>> = mutableListOf()
        // Each branch assigns this exactly once, as Kotlin requires before it is added to items.
        val secondItem: IFlexible<*>
        if (model.isCategorySet()) {
            items.add(
                SelectionItem(
                    context.getString(R.string.show_random_affirmations), true
                )
            )
            // When m.x is false the info card is hidden, and the second row is a GoProListItem,
            // which onItemClick does not handle because it is not a SelectionItem.
            if (m.x(context)) {
                binding.infoCard.visibility = View.VISIBLE
                binding.infoText.text = getString(R.string.select_random_or_selected_affirmations)
                secondItem = SelectionItem(
                    context.getString(R.string.show_select_affirmations),
                    false
                )
            } else {
                binding.infoCard.visibility = View.GONE
                secondItem = GoProListItem(
                    context.getString(R.string.label_select_own_affirmations),
                    context.getString(R.string.label_select_own_affirmations_info)
                )
            }
        } else {
            // With no category the info card always shows, and the row order is reversed: the
            // selected row comes first and the random row second.
            binding.infoCard.visibility = View.VISIBLE
            binding.infoText.text = getString(R.string.select_random_or_selected_questions)
            items.add(
                SelectionItem(
                    context.getString(R.string.show_select_questions), false
                )
            )
            secondItem = SelectionItem(
                context.getString(R.string.show_random_questions),
                true
            )
        }
        items.add(secondItem)
        FlexibleAdapter.useTag("selectionAdapter")
        // No sticky headers are used, and the list is built once per view creation and never
        // updated afterward.
        adapter = FlexibleAdapter(items, this, false)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter
        return binding.rootLayout
    }

    /**
     * Both destinations go through the activity's NavHostFragment; the cast throws if that
     * container holds another fragment type.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is SelectionItem) {
            if (item.enabled) {
                val navHostFragment =
                    requireActivity().supportFragmentManager.findFragmentById(
                        R.id.nav_host_fragment_content_main
                    ) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(
                    R.id.actionAffirmationSelectionToTimePicker,
                    null,
                    null
                )
            } else {
                val navHostFragment =
                    requireActivity().supportFragmentManager.findFragmentById(
                        R.id.nav_host_fragment_content_main
                    ) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(
                    R.id.actionAffirmationSelectionToSelectItems,
                    null,
                    null
                )
            }
            return true
        }
        // Any row that is not a SelectionItem, such as the GoProListItem, returns false and is
        // left unhandled here.
        return false
    }
}
