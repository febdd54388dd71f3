package app.someday.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Header item of the someday task list
 */
public final class SomedayTaskHeaderItem extends e.a.b.k.b_2 {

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
    public int b() {
        return R.layout.someday_task_header_item;
    }

    @Override
    public RecyclerView.b0 j(View view, e.a.b.b_2 adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    /**
     * Bind the view and update the contents
     */
    @Override
    public void o(e.a.b.b_2 adapter, RecyclerView.b0 holder, int position, List payloads) {
        // The cast relies on j having created this holder for the header layout.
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
    public final class HeaderViewHolder extends e.a.c.b_2 {

        public final MaterialTextView titleView;

        public HeaderViewHolder(View view, e.a.b.b_2<?> adapter) {
            // Passes true as the third argument, where the reminder holder passes false.
            super(view, adapter, true);
            this.titleView = view.findViewById(R.id.headerTitle);
        }
    }
}
