/*
 * Builds a section header row that shows a title string above the affirmation items.
 * AffirmationItem and EmptyListItem take an instance of it as their header. The title is both the
 * text that bindViewHolder writes into the MaterialTextView and the whole basis of equality, so
 * two headers with the same text count as one section.
 */
package daily.positive.affirmations.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public final class HeaderItem extends AbstractHeaderItem {
    public final String title;

    public HeaderItem(String title) {
        super();
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_affirmation_header_item;
    }

    @Override
    public boolean equals(Object object) {
        return (object instanceof HeaderItem) && Objects.equals(this.title, ((HeaderItem) object).title);
    }

    @Override
    public int hashCode() {
        // Uses the same title as equals, so equal headers hash equal. A null title throws
        // NullPointerException here, even though equals accepts one.
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        return "DailyPositiveAffirmationHeaderItem[title=" + this.title + ']';
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder( View view,FlexibleAdapter adapter ) {
        return new HeaderViewHolder( view, adapter);
    }


    /**
     * Only the title is copied and payloads are ignored, so every bind is a full refresh of the
     * text.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((HeaderViewHolder) holder).titleView.setText(this.title);
    }

    public final class HeaderViewHolder extends FlexibleViewHolder {
        public final MaterialTextView titleView;

        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            View findViewById = view.findViewById(R.id.headerTitle);
            this.titleView = (MaterialTextView) findViewById;
        }
    }
}
