/*
 * Builds a plain list row showing one title string. Unlike AffirmationItem and EmptyListItem, it
 * belongs to no header section. createViewHolder makes a SelectionViewHolder that finds the title
 * view, and bindViewHolder writes the title into it. Equality and hash both come from the title,
 * so rows with the same text count as one item for the adapter.
 */
package daily.positive.affirmations.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public final class SelectionItem extends AbstractFlexibleItem {
    public final String title;
    public final boolean enabled;

    public SelectionItem(String title, boolean enabled) {
        super();
        this.title = title;
        this.enabled = enabled;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_affirmations_selection_list_item;
    }

    @Override
    public boolean equals(Object object) {
        // The enabled flag is not compared. For example, SelectionItem("A", true) equals
        // SelectionItem("A", false).
        return object instanceof SelectionItem && Objects.equals(this.title, ((SelectionItem) object).title);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the title. A null title throws NullPointerException here.
        return this.title.hashCode();
    }

    public final class SelectionViewHolder extends FlexibleViewHolder {
        public final TextView titleView;

        public SelectionViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder( View view, FlexibleAdapter adapter) {
        return new SelectionViewHolder( view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int pos, List list) {
        SelectionViewHolder holder=null;
        holder = (SelectionViewHolder) viewHolder;
        holder.titleView.setText(this.title);
    }
}
