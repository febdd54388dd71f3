/*
 * Fragment that lists someday tasks read straight from the somedayTasksDb table, grouped under
 * sticky category headers in a FlexibleAdapter. It routes row clicks, context menu actions and
 * options menu items to destinations in the main nav host. onCreateView rebuilds the whole list
 * each time its view is created: it reads the rows, keeps the first row of each group, filters by
 * the done flag from arguments, and then either creates the adapter or refreshes the existing one.
 * Before navigating, it resets and selects an entry in the activity-scoped ImageViewModel, so the
 * destination reads its selection from that shared view model.
 */
package app.someday.listeners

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.SharedConfigHolder
import advertiser.RewardedAdActivity
import app.binding.ThemeListBinding
import app.data.repository.SomedayTaskData
import app.data.someday.tintMenuIcon
import ads.FocusViewModel
import ads.ImageViewModel
import ads.ScheduleViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.search.SearchSomedayTasksActivity
import d.c.b.b.h.a.qu
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class SomedayTasksFragment : Fragment(), FlexibleAdapter.OnItemClickListener, RewardedAdActivity.RewardListener {
	
	/**
	 * This is a field of the fragment instance, not of its view, so a later onCreateView on the
	 * same instance reuses it and only replaces its items.
	 */
	lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>
	lateinit var binding: ThemeListBinding
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Obtains FocusViewModel in the activity scope, creating it if absent. The returned
		// instance is not kept.
		ViewModelProvider(requireActivity()).get(FocusViewModel::class.java)
	}
	override fun onSaveInstanceState(outState: Bundle) {
		// binding is set only in onCreateView, so this check avoids an
		// UninitializedPropertyAccessException when state is saved before any view exists.
		if (this::binding.isInitialized) {
			// Save RecyclerView state
			val layoutManager = binding.recyclerView.layoutManager
			outState.putParcelable("adapterPosition", layoutManager?.onSaveInstanceState())
		}
	}
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = ThemeListBinding.inflate(layoutInflater)
		val items = ArrayList<AbstractFlexibleItem<*>>()
		// One header per category name, shared by every task item of that category so they group
		// under a single sticky header.
		val categories = HashMap<String, SomedayTaskHeaderItem>()
		
		val sharedConfig = SharedConfigHolder.sharedConfig!!
		val tasksDb = sharedConfig.readableDatabase
		val somedayTaskDataList = ArrayList<SomedayTaskData>()
		
		// Sorting by category keeps the tasks of one category adjacent, so each header's items
		// follow it in the list.
		val tasksCursor = tasksDb?.rawQuery("select * from somedayTasksDb ORDER BY category", null)
		if (tasksCursor != null) {
			while (tasksCursor.moveToNext()) {
				val category = tasksCursor.getString(tasksCursor.getColumnIndex("category"))
				val title = tasksCursor.getString(tasksCursor.getColumnIndex("title"))
				val note = tasksCursor.getString(tasksCursor.getColumnIndex("note"))
				val isDone = tasksCursor.getInt(tasksCursor.getColumnIndex("isDone"))
				val created = tasksCursor.getLong(tasksCursor.getColumnIndex("created"))
				val reminder = tasksCursor.getLong(tasksCursor.getColumnIndex("reminder"))
				val setDone = tasksCursor.getLong(tasksCursor.getColumnIndex("setDone"))
				val id = tasksCursor.getLong(tasksCursor.getColumnIndex("_id"))
				val itemGroup = tasksCursor.getInt(tasksCursor.getColumnIndex("itemGroup"))
				val itemIndex = tasksCursor.getInt(tasksCursor.getColumnIndex("itemIndex"))
				// Only rows with itemIndex 0 become entries. Other rows with the same itemGroup
				// are not listed.
				if (itemIndex == 0) {
					somedayTaskDataList.add(SomedayTaskData(category, title, note, itemGroup, isDone, id, setDone, reminder, created))
				}
			}
		}
		tasksCursor?.close()
		
		// With IS_DONE_EXTRA true, only done tasks are listed and there is no reminder row. If the
		// extra is false or there are no arguments, open tasks are listed after a leading
		// SomedayTaskReminderItem.
		var showDone = false
		val args = arguments
		if (args != null) {
			val done = args.getBoolean("IS_DONE_EXTRA", false)
			if (done) {
				showDone = true
				binding.titleText.setText(R.string.label_no_tsks_done)
			} else {
				items.add(SomedayTaskReminderItem())
			}
		} else {
			items.add(SomedayTaskReminderItem())
		}
		
		for (task in somedayTaskDataList) {
			// isDone is an int column. Only 1 counts as done, and any other value lists the task
			// as open.
			val isDone = task.isDone == 1
			if (showDone == isDone) {
				var category: SomedayTaskHeaderItem? = null
				// A task with an empty category gets no header, so its item is built with a null
				// header.
				if (categories.containsKey(task.category) && categories[task.category] != null) {
					category = categories[task.category]
				} else {
					if (task.category.isNotEmpty()) {
						category = SomedayTaskHeaderItem(task.category)
					}
				}
				if (category != null) {
					categories[task.category] = category
				}
				items.add(SomedayTaskItem(category, task))
			}
		}
		
		if (showDone) {
			binding.titleText.setText(R.string.label_no_tsks_done)
		} else {
			// In open mode the reminder item is always first, so a size of 1 means there are no
			// open tasks.
			if (items.size == 1) {
				binding.titleText.setText(R.string.label_no_someday_tasks)
			}
		}
		
		// On the first view the adapter is built with this fragment as its listener. On later
		// views the existing adapter gets the listener added again and its data set replaced.
		if (!this::adapter.isInitialized) {
			FlexibleAdapter.useTag("tasksAdapter")
			adapter = FlexibleAdapter(items, this)
			adapter.setStickyHeaders(true)
			adapter.showAllHeaders()
			// RecyclerView holds back restoring its layout state until the adapter has items.
			adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
		} else {
			adapter.addListener(this)
			adapter.updateDataSet(items)
		}
		
		val layoutManager = LinearLayoutManager(requireContext())
		layoutManager.orientation = LinearLayoutManager.VERTICAL
		binding.recyclerView.layoutManager = layoutManager
		binding.recyclerView.adapter = adapter
		
		// The title works as empty-state text. For example, in open mode with only the reminder
		// row, itemCount is 1, so the text stays visible. In done mode, any item hides it.
		binding.titleText.visibility = if ((showDone && adapter.itemCount > 0) || (!showDone && adapter.itemCount > 1)) View.GONE else View.VISIBLE
		
		binding.addFab.setOnClickListener(AddSomedayTaskClickListener(this))
		
		if (savedInstanceState != null) {
			// Restore RecyclerView state
			val adapterPosition: Parcelable? = savedInstanceState.getParcelable("adapterPosition")
			if (adapterPosition != null) {
				// Posting defers the restore until after onCreateView returns and the view is
				// attached with its adapter in place.
				binding.recyclerView.post(RestoreLayoutStateRunnable(this, adapterPosition))
			}
		}
		
		return binding.root
	}
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The check is on resultCode, not requestCode: the search screen must finish with result
		// code 1202 for its pick to be handled.
		if (1202 == resultCode && data != null) {
			// A missing extra yields 0. Whether anything opens then depends on getSomedayTask
			// returning a task for that id.
			val taskId = data.getLongExtra("SEARCH_TASK_RESULT_EXTRA", 0L)
			val sharedConfig = SharedConfigHolder.sharedConfig!!
			val task: SomedayTaskData? = sharedConfig.getSomedayTask(taskId)
			if (task != null) {
				openTaskInfo(task.id.toLong())
			}
		}
	}
	override fun onPrepareOptionsMenu(menu: Menu) {
		menu.findItem(R.id.action_search).isVisible = true
		menu.findItem(R.id.action_info).isVisible = true
		
		// tint menu icons for 4.*
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			tintMenuIcon(requireContext(), menu.findItem(R.id.action_search))
			tintMenuIcon(requireContext(), menu.findItem(R.id.action_info))
		}
	}
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_search -> {
				val searchIntent = Intent(requireActivity(), SearchSomedayTasksActivity::class.java)
				startActivityForResult(searchIntent, 1202)
				return true
			}
			R.id.action_info -> {
				val activity = requireActivity()
				qu.showInfoDialog(activity, 10002)
				return true
			}
			R.id.action_add -> {
				val activity = requireActivity()
				// The watch-ad dialog appears only when the host is a RewardedAdActivity and qu.T
				// is true. In every other case the editor opens directly.
				if (activity is RewardedAdActivity && qu.T(requireContext())) {
					activity.showWatchAdDialog(3, this)
				} else {
					openTaskEditor()
				}
				return true
			}
		}
		return false
	}
	override fun onResume() {
		super.onResume()
		qu.askForReview(requireActivity())
	}
	/**
	 * The editor opens whatever requestCode and showReward say.
	 */
	override fun onRewardResult(requestCode: Int, showReward: Boolean) {
		openTaskEditor()
	}
	override fun onItemClick(view: View?, position: Int): Boolean {
		val item = adapter.getItem(position)
		// A click on the reminder row navigates but returns false. Only task rows report the click
		// as handled.
		if (item is SomedayTaskReminderItem) {
			// The schedule view model is configured before navigating, so the add-reminder
			// destination finds it ready.
			ViewModelProvider(requireActivity()).get(ScheduleViewModel::class.java).configureFromScheduleReminder(requireContext())
			val nav = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
			nav.navController.navigate(R.id.actionSomedayTasksToAddReminder, null, null)
		} else if (item is SomedayTaskItem) {
			openTaskInfo(item.data.id.toLong())
			return true
		}
		return false
	}
	override fun onContextItemSelected(item: MenuItem): Boolean {
		// groupId is read as the adapter position. Values outside the current item range are
		// ignored.
		val pos = item.groupId
		if (pos >= 0 && pos < adapter.itemCount) {
			val taskItem = adapter.getItem(pos)
			if (taskItem is SomedayTaskItem) {
				when (item.itemId) {
					R.id.action_delete -> {
						val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
						dialogBuilder.setMessage(R.string.label_remove_task)
						dialogBuilder.setNegativeButton(getString(R.string.label_cancel), NoOpDialogClickListener.instance)
						// The delete listener receives the item, this fragment and its position,
						// so it can act on the row after confirmation.
						dialogBuilder.setPositiveButton(getString(R.string.label_delete), DeleteSomedayTaskClickListener(taskItem, this, pos))
						dialogBuilder.show()
					}
					R.id.action_edit -> {
						val id = taskItem.data.id.toLong()
						// This is the same reset-then-select sequence as openTaskInfo, but it
						// leads to the edit destination.
						ViewModelProvider(requireActivity()).get(ImageViewModel::class.java).reset()
						ViewModelProvider(requireActivity()).get(ImageViewModel::class.java).selectImage(id)
						val nav_host_fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
						nav_host_fragment.navController.navigate(R.id.actionSomedayTasksToEditTaskInfo, null, null)
					}
				}
			}
		}
		// Returns true for every item, so the event is consumed even when nothing matched.
		return true
	}
	fun openTaskEditor() {
		// Resets ImageViewModel and, unlike openTaskInfo, selects no entry before navigating to
		// the editor.
		ViewModelProvider(requireActivity()).get(ImageViewModel::class.java).reset()
		val nav_host_fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
		nav_host_fragment.navController.navigate(R.id.actionSomedayTasksToTaskEdit, null, null)
	}
	fun openTaskInfo(id: Long) {
		// The reset comes before selectImage, so the info screen sees only this id as the
		// selection.
		ViewModelProvider(requireActivity()).get(ImageViewModel::class.java).reset()
		ViewModelProvider(requireActivity()).get(ImageViewModel::class.java).selectImage(id)
		val nav_host_fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
		nav_host_fragment.navController.navigate(R.id.actionSomedayTasksToTaskInfo, null, null)
	}
	
	companion object {
		const val DEFAULT_INDEX = 0
	}
}
