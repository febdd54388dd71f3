/*
 * Builds one row of a FlexibleAdapter list: a title plus an optional info line, with infoText
 * choosing both the layout and whether the info view is shown. The adapter calls getLayoutRes to
 * inflate the row, then createViewHolder to wrap it in the inner holder. The holder finds the
 * title, info and goPro views and attaches a GoProTextClickListener to the goPro view.
 * bindViewHolder then fills that holder from the item's two strings.
 */
package app.gopro;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.List;

@SuppressWarnings("rawtypes")
public final class GoProListItem extends AbstractFlexibleItem {
    /**
     * Both fields are set once in the constructor: itemText is checked non-null there, while
     * infoText may be null, which selects the one-line layout and hides the info view.
     */
    public final String itemText;
    public final String infoText;

    public GoProListItem(String itemText, String infoText) {
        super();
        Intrinsics.checkNotNullParameter(itemText, "itemText");
        this.itemText = itemText;
        this.infoText = infoText;
    }

    @Override
    public int getLayoutRes() {
        // items without info text use the single-line layout
        if (this.infoText != null) {
            return R.layout.go_pro_list_item;
        }
        return R.layout.go_pro_list_item_one_line;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GoProListItem) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Reflection.getOrCreateKotlinClass(GoProListItem.class).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new GoProListItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        // The cast holds only for holders made by createViewHolder; a holder of any other type
        // throws ClassCastException here.
        GoProListItemViewHolder goProListItemViewHolder = (GoProListItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(goProListItemViewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        goProListItemViewHolder.titleView.setText(this.itemText);
        // Holders are reused across rows, so both branches set the visibility. A holder that
        // showed info for one item is set back to GONE when bound to an item whose infoText is
        // null.
        if (this.infoText != null) {
            goProListItemViewHolder.infoView.setVisibility(View.VISIBLE);
            goProListItemViewHolder.infoView.setText(this.infoText);
            return;
        }
        goProListItemViewHolder.infoView.setVisibility(View.GONE);
    }

    public final class GoProListItemViewHolder extends FlexibleViewHolder {
        public final TextView titleView;
        public final TextView infoView;
        public final View goProButton;

        public GoProListItemViewHolder(View view, FlexibleAdapter<?> fastAdapter) {
            super(view, fastAdapter, false);
            Intrinsics.checkNotNullParameter(GoProListItem.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
            // Each lookup is checked and the constructor throws if a view is missing, so both
            // layouts from getLayoutRes must contain itemText, infoText and goProText.
            View itemTextView = view.findViewById(R.id.itemText);
            Intrinsics.checkNotNullExpressionValue(itemTextView,
                    "view.findViewById(R.id.itemText)");
            this.titleView = (TextView) itemTextView;
            View infoTextView = view.findViewById(R.id.infoText);
            Intrinsics.checkNotNullExpressionValue(infoTextView,
                    "view.findViewById(R.id.infoText)");
            this.infoView = (TextView) infoTextView;
            View goProTextView = view.findViewById(R.id.goProText);
            Intrinsics.checkNotNullExpressionValue(goProTextView,
                    "view.findViewById(R.id.goProText)");
            this.goProButton = goProTextView;
            // Every row's goPro view gets its own listener, built with that row's root view.
            goProTextView.setOnClickListener(new GoProTextClickListener(view));
        }
    }
}
