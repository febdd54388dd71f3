/*
 * Builds and handles a list of categories to pick from, driven by an activity-scoped
 * FocusViewModel. onViewCreated reads the "type" argument to reset the model's selection and
 * content type. It then fills a FlexibleAdapter with QuestionTypeItem rows, a trailing read-more
 * row and, for content type 10001 outside loading mode when m.x is false, a GoProListItem followed
 * by locked rows. SharedConfigHolder.sharedConfig is created on demand as a DatabaseHelper and
 * queried to decide which categories appear. onItemClick depends on the adapter and model set up
 * in onViewCreated, and either opens a dialog or stores the category and leaves through
 * NotificationActivity or navigation.
 */
package com.syvonix.dailypositivefocus.ui.questions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.notifications.NotificationActivity
import app.SharedConfigHolder
import app.binding.RecurringOptionsBinding
import app.data.repository.DatabaseHelper
import ads.FocusViewModel
import app.gopro.GoProListItem
import app.ui.questions.GoPremiumDialogListener
import app.ui.questions.NoOpSelectTypeListener
import app.ui.questions.QuestionTypeItem
import app.prefs.util.m
import d.c.b.b.h.a.qu
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class DailyPositiveSelectQuestionTypeFragment : Fragment(), FlexibleAdapter.OnItemClickListener {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RecurringOptionsBinding
    /**
     * Set in onViewCreated and read again in onItemClick, which only runs once the adapter is
     * attached at the end of onViewCreated.
     */
    lateinit var model: FocusViewModel
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The fragment returns binding.rootLayout from the inflated view rather than the inflated
        // root itself.
        val root = layoutInflater.inflate(R.layout.daily_positive_select_quetion_type_fragment, null, false);
        binding = RecurringOptionsBinding.bind(root)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so selection, loading flag and content type are shared with
        // other fragments of the same activity.
        model = ViewModelProvider(requireActivity()).get(FocusViewModel::class.java)

        // With no arguments, or a type other than 1, 2 or 3, the model keeps its current selection
        // and content type.
        arguments?.let {
            val type = it.getInt("type")
            when(type) {
                // The loading flag is saved before clearSelection and written back after it, so
                // type 3 keeps whatever loading value was set before, unlike type 2.
                3 -> {
                    val wasLoading = model.loading
                    model.clearSelection()
                    model.loading = wasLoading
                    model.contentType = 10001
                }
                2 -> {
                    model.clearSelection()
                    model.contentType = 10001
                }
                1 -> {
                    model.clearSelection()
                    model.contentType = 10000
                }
            }
        }

        // The order of additions is the on-screen order: category rows, then the read-more row,
        // then the optional Go Pro row and locked rows.
        val items: MutableList<AbstractFlexibleItem<*>> = mutableListOf()

        val ctx = requireContext()

        val isAffirmation = (model.contentType == 10001)
        binding.subtitleText.setText(when {
            isAffirmation -> when {
                model.loading -> R.string.see_affirmations_choose_category_info
                else -> R.string.affirmations_choose_category_info
            }
            else -> R.string.positive_questions_choose_category_info
        })
        // In loading mode with content type 10001 a fixed id list is shown in the order written,
        // not the ids from qu.c0.
        if (isAffirmation && model.loading) {
            // show specific categories
            val ids = arrayListOf(
                    104,
                    119,
                    107,
                    108,
                    109,
                    117,
                    118,
                    110,
                    111,
                    116,
                    112,
                    113,
                    115,
                    114
            )
            for (id in ids) {
                // Id 104 is dropped when getAffirmations returns an empty list, so with no
                // affirmations stored 13 of the 14 ids are listed.
                if (id == 104) {
                    // The DatabaseHelper is created once and kept in the holder, so later checks
                    // in this loop and elsewhere reuse the same instance.
                    if (SharedConfigHolder.sharedConfig == null) {
                        SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                    }
                    if (SharedConfigHolder.sharedConfig!!.getAffirmations().isEmpty()) {
                        // category 104 is only listed while there are affirmations
                        continue
                    }
                }
                items.add(QuestionTypeItem(requireContext(), id, qu.getTypeTitle(requireContext(), id), false))
            }
        } else {
            // add not in use categories
            val ids = qu.c0(model.contentType);
            for (id in ids) {
                if (SharedConfigHolder.sharedConfig == null) {
                    SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                }
                val itemType = SharedConfigHolder.sharedConfig!!.getItemByType(id)
                // Only ids for which getItemByType finds nothing are listed, so a category that
                // already has a stored item is left out.
                if (itemType == null) {
                    items.add(QuestionTypeItem(requireContext(), id, qu.getTypeTitle(requireContext(), id), false))
                }
            }
        }

        // Checked before the read-more row is added, so this reflects only category rows; the
        // adapter itself never gets an empty list.
        if (!items.isNullOrEmpty()) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        } else {
            binding.subtitleText.visibility = View.GONE
            // For content type 10000 the title keeps the text from the layout and is only made
            // visible.
            if (isAffirmation) {
                if (m.x(ctx)) {
                    binding.titleText.text = getString(R.string.label_all_affirmations_in_use)
                } else {
                    binding.titleText.text = getString(R.string.label_all_affirmations_in_use_go_premium)
                }
            }
            binding.titleText.visibility = View.VISIBLE
        }

        val resId = if (isAffirmation) R.string.affirmations_read_more else R.string.questions_read_more
        // 120 and 10 are the ids onItemClick checks to open the info dialog for content type 10001
        // or 10000 instead of selecting a category.
        val type = if (isAffirmation) 120 else 10

        items.add(
                QuestionTypeItem(
                        ctx,
                        type,
                        getString(resId),
                        false
                )
        )

        if (isAffirmation) {
            // Locked rows are marked with true as the last constructor argument and are only added
            // outside loading mode when m.x returns false.
            if (!model.loading && !m.x(DailyPositiveFocusApplication.getAppContext())) {
                items.add(GoProListItem(
                    ctx.getString(R.string.label_more_affirmation_categories),
                    ctx.getString(R.string.label_more_affirmation_categories_info)
                ))
                val locks = qu.f0(model.contentType)
                for (id in locks) {
                    items.add(QuestionTypeItem(requireContext(), id, qu.getTypeTitle(requireContext(), id), true))
                }
            }
        }

        FlexibleAdapter.useTag("questionTypeAdapter")
        adapter = FlexibleAdapter(items, this, false)
        adapter.setStickyHeaders(false)

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.optionsList.isNestedScrollingEnabled = false
        binding.optionsList.layoutManager = layoutManager
        binding.optionsList.adapter = adapter
    }

    /**
     * Returns true for every QuestionTypeItem click and false for other rows such as the
     * GoProListItem.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is QuestionTypeItem) {
            if (item.type == 120) {
                qu.showInfoDialog(requireActivity(), 10001)
            } else if (item.type == 10) {
                qu.showInfoDialog(requireActivity(), 10000)
            } else {
                // A locked affirmation category outside loading mode opens an unlock dialog whose
                // positive button uses GoPremiumDialogListener; the model's category is not
                // changed in that case.
                if (!model.loading &&
                        qu.isAffirmationType(item.type) &&
                        qu.f0(10001).contains(item.type)) {
                    val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                    dialog.setTitle(getString(R.string.label_unlock_affirmation_categories))
                    dialog.setNegativeButton(getString(R.string.label_cancel), NoOpSelectTypeListener())
                    dialog.setPositiveButton(getString(R.string.label_go_pro_without_link), GoPremiumDialogListener(this))
                    dialog.show()
                } else {
                    // The category is stored before leaving so the next screen or activity can
                    // read it from the shared model.
                    model.setCategory(item.type)
                    // The cast throws if the fragment at nav_host_fragment_content_main is missing
                    // or is not a NavHostFragment.
                    val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
                            as NavHostFragment
                    if (qu.isAffirmationType(item.type)) {
                        // In loading mode the chosen type is passed to NotificationActivity as
                        // INTENT_EXTRA_TYPE and this screen is popped with navigateUp.
                        if (model.loading) {
                            val intent = Intent(context, NotificationActivity::class.java)
                            intent.putExtra("INTENT_EXTRA_TYPE", item.type)
                            startActivity(intent);
                            navHostFragment.navController.navigateUp()
                        } else {
                            // Any exception from navigate is caught and dropped, so the click
                            // still returns true when no navigation happened.
                            try {
                                navHostFragment.navController
                                        .navigate(
                                                R.id.actionAffirmationsToSelection,
                                                null,
                                                null
                                        )
                            } catch (ex: Exception) {}
                        }
                    } else {
                        try {
                            navHostFragment.navController
                                    .navigate(
                                            R.id.actionQuestionsToSelectNewItem,
                                            null,
                                            null
                                    )
                        } catch (ex: Exception) {}
                    }
                }
            }
            return true
        }
        return false
    }

    companion object {

        const val DEFAULT_TYPE: Int = 0

    }

}
