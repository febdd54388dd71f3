/*
 * Binds one journey entry to a row of a sectioned FlexibleAdapter list that sits under a
 * SomedayTaskHeaderItem header. The inSearch flag picks the row layout and decides whether the row
 * shows a full date or only the time. Each bind fills in the title, note and time. It then loads
 * the first image stored for the entry's date with Glide and shows a badge when more than one
 * image exists. The view holder adds edit and delete entries to the row's long-press context menu.
 */
package app.journey.ui

import android.view.ContextMenu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import app.SharedConfigHolder.sharedConfig
import app.someday.listeners.SomedayTaskHeaderItem
import d.c.b.b.h.a.qu
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.Serializable

class JourneyListItem(header: SomedayTaskHeaderItem
                   , val data: JourneyItem, val inSearch : Boolean = false) :
    AbstractSectionableItem<RecyclerView.ViewHolder, SomedayTaskHeaderItem>(header), IFilterable<Serializable> {
    override fun getLayoutRes(): Int {
        if (inSearch)
            return R.layout.journey_search_list_item
        return R.layout.journey_list_item
    }

    /**
     * The header and inSearch are ignored, so the same entry compares equal whether it sits in the
     * normal list or in search results.
     */
    override fun equals(other: Any?): Boolean {
        return other is JourneyListItem
                &&
                data.date == other.data.date && data.text == other.data.text &&
            data.questionCategory == other.data.questionCategory
    }

    /**
     * Uses the same three fields as equals, so equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        return data.date.hashCode() + data.text.hashCode() +
                data.questionCategory.hashCode()
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>?
    ): RecyclerView.ViewHolder {
        return JourneyItemViewHolder(view, adapter)
    }

    /**
     * A null or empty constraint matches nothing. Otherwise it is a case-insensitive substring
     * match on text, category or qu.formatFullDate of the date.
     */
    override fun filter(constraint: Serializable?): Boolean {
        // Any non-String constraint makes this cast throw a ClassCastException.
        val normalizedConstraint = constraint as String?
        return normalizedConstraint != null && normalizedConstraint.isNotEmpty() &&
                (data.text.lowercase().contains(normalizedConstraint.lowercase())
                        || data.questionCategory.lowercase().contains(normalizedConstraint.lowercase())
                        || qu.formatFullDate(data.date).lowercase().contains(normalizedConstraint.lowercase()))
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        val localHolder = holder as JourneyItemViewHolder
        // GONE removes the title's space, so a row without a category shrinks.
        if (data.questionCategory.isEmpty()) {
            localHolder.titleView.visibility = View.GONE
        } else {
            localHolder.titleView.text = data.questionCategory
            localHolder.titleView.visibility = View.VISIBLE
        }
        // INVISIBLE keeps the note's space, so an empty note leaves the row height unchanged.
        if (data.text.isEmpty()) {
            localHolder.noteView.visibility = View.INVISIBLE
        } else {
            localHolder.noteView.text = data.text
            localHolder.noteView.visibility = View.VISIBLE
        }
        // Search rows show the full date, while the normal list shows only the time.
        localHolder.doneTextView.text = if (inSearch) {
            qu.formatFullDate(data.date)
        } else {
            qu.formatTime(DailyPositiveFocusApplication.getAppContext(), data.date)
        }
        // A null path means the date has no image. In that case both image views are hidden and
        // the drawable is cleared, so a recycled holder does not keep the previous row's picture.
        val ownImagePath = sharedConfig.getImagePath(1, data.date)
        if (ownImagePath != null) {
            localHolder.ownImageView.visibility = View.VISIBLE
            Glide.with(DailyPositiveFocusApplication.getAppContext())
                .asBitmap()
                .load(ownImagePath)
                .apply(
                    RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(8))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(localHolder.ownImageView)
            // The badge depends on the count of paths. With two paths it is VISIBLE, and with one
            // it is GONE.
            val many = sharedConfig.getExistingImagePaths(1, data.date)
            localHolder.manyImagesView?.visibility = if (many.size > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            localHolder.ownImageView.visibility = View.GONE
            localHolder.manyImagesView?.visibility = View.GONE
            localHolder.ownImageView.setImageDrawable(null)

        }
    }

    /**
     * Inner, so it can reach the enclosing item. It registers itself as the row's context menu
     * listener when it is built.
     */
    inner class JourneyItemViewHolder(view: View, adapter: FlexibleAdapter<*>?)
        : FlexibleViewHolder(view, adapter, true), View.OnCreateContextMenuListener {

        val titleView: TextView = itemView.findViewById(R.id.title)
        val noteView: TextView = itemView.findViewById(R.id.note)
        val doneTextView: TextView = itemView.findViewById(R.id.doneText)
        val ownImageView : ImageView = itemView.findViewById(R.id.ownImage)
        /**
         * Nullable, and updated only with safe calls, so a row layout without this id still binds.
         */
        val manyImagesView : ImageView? = itemView.findViewById(R.id.manyImages)

        init {
            itemView.setOnCreateContextMenuListener(this)
        }

        override fun onCreateContextMenu(
            menu: ContextMenu?,
            view: View?,
            menuInfo: ContextMenu.ContextMenuInfo?)
        {
            menu?.run {
                // The row's adapter position is passed as the group id of both menu items, so the
                // chosen item carries which row it came from.
                add(adapterPosition, R.id.action_edit, 0, R.string.label_edit)
                add(adapterPosition, R.id.action_delete, 0, R.string.label_delete)
            }
        }
    }

}
