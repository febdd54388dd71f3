/*
 * Shows one task as a row under a SomedayTaskHeaderItem section in a FlexibleAdapter list and
 * matches the task against a search text. The row binds the task's title, note, done and reminder
 * state, and first image. Binding follows the same path as SomedaySearchItem and reads image paths
 * from the DatabaseHelper in sharedConfig, which is created on first need. Each view holder
 * registers itself as its row's context menu listener, so a long press offers edit and delete
 * entries that carry the row's adapter position.
 */
package app.someday.listeners

import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.repository.DatabaseHelper
import app.data.repository.SomedayTaskData
import app.SharedConfigHolder.sharedConfig
import com.google.android.material.imageview.ShapeableImageView
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import d.c.b.b.h.a.qu
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * List item for the someday fragment.
 */
class SomedayTaskItem( header: SomedayTaskHeaderItem?, val data: SomedayTaskData) :
    AbstractSectionableItem<SomedayTaskItem.SomedayTaskViewHolder, SomedayTaskHeaderItem>(header), IFilterable<String> {

    override fun getLayoutRes(): Int {
        return R.layout.someday_task_list_item
    }

    /**
     * Equality and hashCode both rest only on data.created, so the adapter treats two items for
     * the same task as one even when their text differs.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is SomedayTaskItem) {
            false
        } else data.created == other.data.created
    }

    override fun hashCode(): Int {
        return data.created.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): SomedayTaskViewHolder {
        return SomedayTaskViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: SomedayTaskViewHolder, position: Int, payloads: List<Any>) {
        val viewHolder: SomedayTaskViewHolder = holder
        // An empty title removes the title view from the layout, while an empty note below is only
        // made invisible and keeps its space in the row.
        if (data.title.isEmpty()) {
            viewHolder.titleText.visibility = View.GONE
        } else {
            viewHolder.titleText.text = data.title
            viewHolder.titleText.visibility = View.VISIBLE
        }
        if (data.note.isEmpty()) {
            // The text is cleared so that a reused row does not keep the note of an earlier task.
            viewHolder.noteText.text = ""
            viewHolder.noteText.visibility = View.INVISIBLE
        } else {
            viewHolder.noteText.text = data.note
            viewHolder.noteText.visibility = View.VISIBLE
        }
        viewHolder.doneImage.visibility = if (data.isDone == 1)
            View.VISIBLE else View.GONE

        viewHolder.reminderImage.visibility = if (data.reminder > System.currentTimeMillis())
            View.VISIBLE else View.GONE

        // Done wins over a reminder, so a done task with a reminder later than now shows its done
        // time, though the reminder icon set above stays visible. A task with neither gets an
        // empty string, which hides doneText.
        val taskDoneText: String = if (data.isDone == 1) {
            DailyPositiveFocusApplication.getAppContext().getString(
                R.string.someday_task_done,
                qu.formatDateTime(data.setDone)
            )
        } else if (data.reminder > System.currentTimeMillis()) {
            DailyPositiveFocusApplication.getAppContext().getString(
                R.string.someday_task_reminder,
                qu.formatDateTime(data.reminder)
            )
        } else {
            ""
        }
        if (taskDoneText.isEmpty()) {
            viewHolder.doneText.visibility = View.GONE
        } else {
            viewHolder.doneText.visibility = View.VISIBLE
            viewHolder.doneText.text = taskDoneText
        }
        if (sharedConfig == null) {
            sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        // show the task's image, if it has one, and mark tasks with more than one image
        val imagePath = sharedConfig!!.getImagePath( 2, data.created)
        // Only the first image path is loaded, and the badge for more images shows when two or
        // more paths exist.
        if (imagePath != null) {
            viewHolder.ownImage.visibility = View.VISIBLE

            val context: Context = DailyPositiveFocusApplication.getAppContext()

            Glide.with(context)
                .asDrawable()
                .load(imagePath)
                .apply( RequestOptions()
                    .transform( CenterCrop(), RoundedCorners(8)))
                .diskCacheStrategy( DiskCacheStrategy.RESOURCE)
                .into(viewHolder.ownImage)
            if (sharedConfig == null) {
                sharedConfig =
                    DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            }
            val existingImagePaths =
                sharedConfig!!.getExistingImagePaths( 2, data.created)
            viewHolder.manyImages.visibility =
                if (existingImagePaths.size > 1) View.VISIBLE else View.GONE
        } else {
            viewHolder.ownImage.visibility = View.GONE
            viewHolder.manyImages.visibility = View.GONE
            // Clearing the drawable keeps a reused row from showing an earlier task's image.
            viewHolder.ownImage.setImageDrawable(null)
        }
    }

    /**
     * Unlike the search row's holder, this holder passes true as the third FlexibleViewHolder
     * argument and also listens for context menu creation.
     */
    inner class SomedayTaskViewHolder internal constructor(view: View, adapter: FlexibleAdapter<*>?) :
        FlexibleViewHolder(view, adapter, true), View.OnCreateContextMenuListener {

        val titleText: TextView
        val noteText: TextView
        val doneText: TextView
        val reminderImage: ShapeableImageView
        val doneImage: ShapeableImageView
        val ownImage: ImageView
        val manyImages: ImageView

        // defines the context menu with the menu items
        override fun onCreateContextMenu(
            menu: ContextMenu?,
            v: View?,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // Both entries take the holder's adapter position as group id and share order 0, so they appear in
            // the order added.
            menu?.add(flexibleAdapterPosition, R.id.action_edit, 0, R.string.label_edit)
            menu?.add(flexibleAdapterPosition, R.id.action_delete, 0, R.string.label_delete)
        }

        init {
            titleText = view.findViewById(R.id.title)
            noteText = view.findViewById(R.id.note)
            doneText = view.findViewById(R.id.doneText)
            reminderImage = view.findViewById(R.id.taskReminderImage)
            doneImage = view.findViewById(R.id.taskDoneImage)
            ownImage = view.findViewById(R.id.ownImage)
            manyImages = view.findViewById(R.id.manyImages)
            // Registering the holder makes a long press on the row build its context menu through
            // onCreateContextMenu above.
            view.setOnCreateContextMenuListener(this)
        }
    }

    /**
     * Matches only title and note, case-insensitively, so category and done time are not searched
     * here. A null or empty constraint returns false. For example, "note" keeps any task whose
     * title or note contains it in any letter case.
     */
    override fun filter(constraint: String?): Boolean {
        val lowerCaseFilter = constraint?.lowercase()
        if (lowerCaseFilter!=null && lowerCaseFilter.isNotEmpty()) {
            if (data.title.lowercase().contains(lowerCaseFilter)) {
                return true
            }
            if (data.note.lowercase().contains(lowerCaseFilter)) {
                return true
            }
        }
        return false
    }


}
