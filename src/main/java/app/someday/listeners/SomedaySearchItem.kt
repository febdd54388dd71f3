/*
 * Shows one task as a row in a FlexibleAdapter search results list and decides whether the task
 * matches the search text. The row binds the task's title, note, category, done and reminder
 * state, and first image. The adapter calls createViewHolder to build a row's views and
 * bindViewHolder each time the row shows this item, while filter decides whether the item stays in
 * the filtered list. Image paths come from the DatabaseHelper in sharedConfig, which is created on
 * first need and then reused.
 */
package app.someday.listeners

import android.content.Context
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
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * List item for the search results
 */
class SomedaySearchItem( val category: String, val data: SomedayTaskData) :
    AbstractFlexibleItem<SomedaySearchItem.SomedaySearchViewHolder>(), IFilterable<String> {

    override fun getLayoutRes(): Int {
        return R.layout.someday_task_search_list_item
    }

    /**
     * Two items are equal when their tasks share the same created value, whatever their other
     * fields, and hashCode uses that same value so the two stay consistent. For example, two
     * copies of a task with created 1700 but different titles count as one item.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is SomedaySearchItem) {
            false
        } else data.created == other.data.created
    }

    override fun hashCode(): Int {
        return data.created.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): SomedaySearchViewHolder {
        return SomedaySearchViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: SomedaySearchViewHolder, position: Int, payloads: List<Any>) {
        val viewHolder: SomedaySearchViewHolder = holder
        viewHolder.titleText.text = data.title
        viewHolder.noteText.text = data.note
        // The category shown is the constructor argument, while filter matches data.category
        // instead.
        viewHolder.categoryText.text = category
        viewHolder.doneImage.visibility =
            if (data.isDone == 1) View.VISIBLE else View.GONE
        viewHolder.reminderImage.visibility =
            if (data.reminder > System.currentTimeMillis()) View.VISIBLE else View.GONE
        // A done task shows its done time even if it also has a reminder later than now, though
        // the reminder icon set above still shows in that case. A task that is neither done nor
        // has a future reminder gets an empty string, which hides doneText below.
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
        // The shared DatabaseHelper is built here if no earlier binding has created it.
        if (sharedConfig == null) {
            sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        // show the task's image, if it has one, and mark tasks with more than one image
        val imagePath = sharedConfig!!.getImagePath( 2, data.created)
        if (imagePath != null) {
            viewHolder.ownImage.visibility = View.VISIBLE

            val context: Context = DailyPositiveFocusApplication.getAppContext()

            // Glide crops the image to fill the view, then rounds its corners with radius 8, and
            // caches the transformed result on disk.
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
            // The badge for more images shows only when the lookup returns two or more paths for
            // this task.
            val existingImagePaths =
                sharedConfig!!.getExistingImagePaths( 2, data.created)
            viewHolder.manyImages.visibility =
                if (existingImagePaths.size > 1) View.VISIBLE else View.GONE
        } else {
            viewHolder.ownImage.visibility = View.GONE
            viewHolder.manyImages.visibility = View.GONE
            // Row views are reused, so clearing the drawable keeps an image from an earlier bound
            // task from staying in this view.
            viewHolder.ownImage.setImageDrawable(null)
        }
    }

    /**
     * Looks up the row's views by id once, when the holder is created, so that binding only sets
     * their content.
     */
    inner class SomedaySearchViewHolder internal constructor(view: View, adapter: FlexibleAdapter<*>?) :
        FlexibleViewHolder(view, adapter, false) {

        val categoryText: TextView
        val titleText: TextView
        val noteText: TextView
        val doneText: TextView
        val reminderImage: ShapeableImageView
        val doneImage: ShapeableImageView
        val ownImage: ImageView
        val manyImages: ImageView

        init {
            categoryText = view.findViewById(R.id.category)
            titleText = view.findViewById(R.id.title)
            noteText = view.findViewById(R.id.note)
            doneText = view.findViewById(R.id.doneText)
            reminderImage = view.findViewById(R.id.taskReminderImage)
            doneImage = view.findViewById(R.id.taskDoneImage)
            ownImage = view.findViewById(R.id.ownImage)
            manyImages = view.findViewById(R.id.manyImages)
        }
    }

    /**
     * Matches the constraint case-insensitively against title, data.category and note, then
     * against the done time text, and a null or empty constraint never matches. For example,
     * "milk" finds a task titled "Buy Milk". A non-empty constraint that misses all three texts
     * returns false for any task that is not done.
     */
    override fun filter(constraint: String?): Boolean {
        val substring = constraint
        if (substring == null) {
            return false
        }
        if (substring.isNotEmpty()) {
            val lowerCase = substring.lowercase()
            if (data.title.lowercase().contains(lowerCase)) {
                return true
            }
            if (data.category.lowercase().contains(lowerCase)) {
                return true
            }
            if (data.note.lowercase().contains(lowerCase)) {
                return true
            }
        }
        if (substring.isEmpty()) {
            return false
        }
        // The done time is matched in the form qu.formatDateTime produces, so only done tasks
        // can hit on it.
        return if (data.isDone != 1) {
            false
        } else qu.formatDateTime(data.setDone).lowercase()
            .contains(substring.lowercase())
    }


}
