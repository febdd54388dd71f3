package app.someday.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Header item of the someday task list
 */
public final class SomedayTaskHeaderItem extends AbstractHeaderItem {

    /**
     * Equality and hashing use only the title. hashCode calls title.hashCode(), so a null title
     * makes hashing throw.
     */
    public final String title;

    public SomedayTaskHeaderItem(final String title) {
        super();
        this.title = title;
    }

    /**
     * The layout used for our item
     *
     * @return The layout resource id
     */
    @Override
    public int getLayoutRes() {
        return R.layout.someday_task_header_item;
    }

    @Override
    public FlexibleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    /**
     * Bind the view and update the contents
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast relies on createViewHolder having created this holder for the header layout.
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.titleView.setText(this.title);
    }

    @Override
    public boolean equals(Object other) {
        // Headers with equal titles compare equal even as separate instances. A null title equals
        // only another null title.
        if (other instanceof SomedayTaskHeaderItem) {
            SomedayTaskHeaderItem otherHeader = (SomedayTaskHeaderItem) other;
            return Intrinsics.areEqual(this.title, otherHeader.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SomedayTaskHeaderItem")
                .append('[')
                .append("title=")
                .append(title)
                .append(']');
        return builder.toString();
    }

    /**
     * ViewHolder used for the Header item
     *
     * @param view    the {@link View} retrieved from the inflated layout
     * @param adapter the adapter of this ViewHolder
     */
    public final class HeaderViewHolder extends FlexibleViewHolder {

        public final MaterialTextView titleView;

        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            // Passes true as the third argument, where the reminder holder passes false.
            super(view, adapter, true);
            this.titleView = view.findViewById(R.id.headerTitle);
        }
    }
}
