/*
 * Supplies a checkbox row for a FlexibleAdapter list, pairing an id and title with a mutable
 * checked state and a change callback. bindViewHolder shows the title, pushes the stored state
 * into the checkbox, then attaches a listener built from this item.
 */
package app.ui.questions;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SelectableItem extends AbstractFlexibleItem {
    /**
     * Non-final, and each bind copies it into the checkbox, so it is what a rebound row shows.
     */
    public boolean checked;
    public final int id;
    public SelectionListener listener;
    public final int order;
    public final String title;

    /**
     * Takes no arguments, so a receiver learns that a selection changed but not which one.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public final class SelectableHolder extends FlexibleViewHolder {
        public CheckBox checkBox;
        public TextView titleView;

        public SelectableHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.questionTitle);
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.selectedCheckBox);
            this.checkBox = (CheckBox) findViewById2;
        }
    }

    public SelectableItem(int id, String title, int order, boolean checked, SelectionListener listener) {
        this.id = id;
        this.title = title;
        this.order = order;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_selectable_list_item;
    }

    /**
     * Only id and title count, so checked, order and listener are ignored. hashCode sums title
     * hash and id to match, e.g. 50 + 3 = 53.
     */
    public boolean equals(Object obj) {
        return (obj instanceof SelectableItem) && this.id == ((SelectableItem) obj).id && Intrinsics.areEqual(this.title, ((SelectableItem) obj).title);
    }

    public int hashCode() {
        return this.title.hashCode() + this.id;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SelectableHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        SelectableHolder selectableHolder = (SelectableHolder) viewHolder;
        selectableHolder.titleView.setText(this.title);
        selectableHolder.titleView.setEnabled(true);
        // Detaching first stops setChecked below from firing a listener left on a recycled
        // checkbox by its previous row.
        selectableHolder.checkBox.setOnCheckedChangeListener(null);
        selectableHolder.checkBox.setContentDescription(Intrinsics.stringPlus("Content description ", this.title));
        selectableHolder.checkBox.setChecked(this.checked);
        selectableHolder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this));
    }
}
