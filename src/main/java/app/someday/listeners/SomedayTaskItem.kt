package app.someday.listeners

import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.repository.DatabaseHelper
import app.data.repository.SomedayTaskData
import app.sharedConfig
import com.google.android.material.imageview.ShapeableImageView
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import d.b.a.b_2
import d.b.a.n.t.k_2
import d.b.a.n.v.c.i_2
import d.b.a.n.v.c.y
import d.b.a.r.f_2
import d.c.b.b.h.a.getDateStringWithHours

/**
 * List item for the someday fragment.
 */
class SomedayTaskItem( header: JourneyHeader?, val data: SomedayTaskData) :
    e.a.b.k.c_2<SomedayTaskItem.SomedayTaskViewHolder, JourneyHeader>(header), e.a.b.k.e_2<String> {

    override fun b(): Int {
        return R.layout.someday_task_list_item
    }

    /**
     * Items are equal when their tasks share the same created value, whatever the title, note or
     * header. hashCode uses the same field so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is SomedayTaskItem) {
            false
        } else data.created == other.data.created
    }

    override fun hashCode(): Int {
        return data.created.hashCode()
    }

    override fun j(view: View, adapter: e.a.b.b_2<*>?): SomedayTaskViewHolder {
        return SomedayTaskViewHolder(view, adapter)
    }

    override fun o(adapter: e.a.b.b_2<*>?, holder: SomedayTaskViewHolder, position: Int, payloads: List<Any>) {
        val viewHolder: SomedayTaskViewHolder = holder
        // A missing title collapses the row with GONE. A missing note keeps its space with
        // INVISIBLE and clears text a recycled holder may still carry.
        if (data.title.isEmpty()) {
            viewHolder.titleText.visibility = View.GONE
        } else {
            viewHolder.titleText.text = data.title
            viewHolder.titleText.visibility = View.VISIBLE
        }
        if (data.note.isEmpty()) {
            viewHolder.noteText.text = ""
            viewHolder.noteText.visibility = View.INVISIBLE
        } else {
            viewHolder.noteText.text = data.note
            viewHolder.noteText.visibility = View.VISIBLE
        }
        // Only an isDone of exactly 1 counts as done. Any other value hides the mark.
        viewHolder.doneImage.visibility = if (data.isDone == 1)
            View.VISIBLE else View.GONE

        // The reminder icon shows only for a reminder still in the future. A past or zero reminder
        // hides it.
        viewHolder.reminderImage.visibility = if (data.reminder > System.currentTimeMillis())
            View.VISIBLE else View.GONE

        // Done wins over reminder: a finished task shows its done time even if a future reminder
        // is also set.
        val taskDoneText: String = if (data.isDone == 1) {
            DailyPositiveFocusApplication.get().getString(
                R.string.someday_task_done,
                getDateStringWithHours( data.setDone)
            )
        } else if (data.reminder > System.currentTimeMillis()) {
            DailyPositiveFocusApplication.get().getString(
                R.string.someday_task_reminder,
                getDateStringWithHours( data.reminder)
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
        // sharedConfig is created on first bind if nothing has set it yet.
        if (sharedConfig == null) {
            sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.get(), false)
        }
        // show the task's image, if it has one, and mark tasks with more than one image
        val imagePath = sharedConfig!!.getImagePath( 2, data.created)
        if (imagePath != null) {
            viewHolder.ownImage.visibility = View.VISIBLE

            val context: Context = DailyPositiveFocusApplication.get()

            b_2.c(context)
                .c(context)
                .k()
                .A(imagePath)
                .a( f_2()
                    .q( i_2(), y(8)))
                .d( k_2.d_4)
                .y(viewHolder.ownImage)
            if (sharedConfig == null) {
                sharedConfig =
                    DatabaseHelper(DailyPositiveFocusApplication.get(), false)
            }
            val existingImagePaths =
                sharedConfig!!.getExistingImagePaths( 2, data.created)
            // The extra marker appears only with two or more stored images. A single image shows
            // just ownImage.
            viewHolder.manyImages.visibility =
                if (existingImagePaths.size > 1) View.VISIBLE else View.GONE
        } else {
            // Everything is reset when there is no image, so a recycled holder cannot keep a
            // previous task's picture.
            viewHolder.ownImage.visibility = View.GONE
            viewHolder.manyImages.visibility = View.GONE
            viewHolder.ownImage.setImageDrawable(null)
        }
    }

    inner class SomedayTaskViewHolder internal constructor(view: View, adapter: e.a.b.b_2<*>?) :
        e.a.c.b_2(view, adapter, true), View.OnCreateContextMenuListener {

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
            // Both entries take the holder's e() as group id and share order 0, so they appear in
            // the order added.
            menu?.add(e(), R.id.action_edit, 0, R.string.label_edit)
            menu?.add(e(), R.id.action_delete, 0, R.string.label_delete)
        }

        init {
            titleText = view.findViewById(R.id.title)
            noteText = view.findViewById(R.id.note)
            doneText = view.findViewById(R.id.doneText)
            reminderImage = view.findViewById(R.id.taskReminderImage)
            doneImage = view.findViewById(R.id.taskDoneImage)
            ownImage = view.findViewById(R.id.ownImage)
            manyImages = view.findViewById(R.id.manyImages)
            view.setOnCreateContextMenuListener(this)
        }
    }

    /**
     * A match is a case-insensitive substring of title or note. A null or empty constraint matches
     * nothing.
     */
    override fun l(constraint: String?): Boolean {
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
