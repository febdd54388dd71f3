/*
 * Builds the list row for one affirmation inside a header section of a FlexibleAdapter list. The
 * item holds the title, the repeat description, the id and the done flag. bindViewHolder copies
 * these into the AffirmationViewHolder made by createViewHolder, and also stores the done flag on
 * the holder. Later, that stored flag decides whether a long press builds a context menu. Identity
 * rests on the affirmation id alone, so the adapter treats two items with the same id as one row
 * even if their texts differ.
 */
package daily.positive.affirmations.list;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;
import app.data.someday.ThemeTextKt;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.viewholders.FlexibleViewHolder;
import timber.log.Timber;

import java.util.List;

public final class AffirmationItem extends AbstractSectionableItem {
    public final String title;
    public final boolean isDone;
    public final int affirmationId;
    /**
     * Shown under the title, and an empty string hides that line. It must not be null, since
     * bindViewHolder calls length() on it.
     */
    public final String repeatingText;

    public AffirmationItem(HeaderItem header, int affirmationId,String title,String repeatingText,boolean isDone) {
        super(header);
        this.affirmationId = affirmationId;
        this.title = title;
        this.repeatingText = repeatingText;
        this.isDone = isDone;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_affirmation_list_item;
    }

    /**
     * Only affirmationId is compared, and hashCode returns that same id, so the two stay
     * consistent. For example, two items for id 7 with different titles compare equal.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof AffirmationItem) && affirmationId == ((AffirmationItem) other).affirmationId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return affirmationId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new AffirmationViewHolder( view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int pos, List list) {
        AffirmationViewHolder holder=null;
        holder = (AffirmationViewHolder) viewHolder;
        holder.titleView.setText(this.title);
        // Both branches set visibility because holders are recycled and may still carry the state
        // of an earlier row. GONE also removes the line's space, not just its text.
        if (this.repeatingText.length() == 0) {
            holder.repeatingView.setVisibility(View.GONE);
        } else {
            holder.repeatingView.setVisibility(View.VISIBLE);
            holder.repeatingView.setText(this.repeatingText);
        }
        // A failed image lookup is logged and swallowed so the rest of the row still binds. The
        // image view then keeps whatever the recycled holder last showed.
        try {
            m.getTheme(DailyPositiveFocusApplication.getAppContext());
            holder.imageView.setImageResource(ThemeTextKt.getAffirmationDrawable(this.affirmationId));
        } catch (Exception e2) {
            Timber.e(e2);
        }
        // The assignment inside the condition stores isDone on the holder and tests it in one
        // step. Done rows show the more button and hide the continue arrow; other rows get the
        // reverse.
        if (holder.showMenu = this.isDone) {
            holder.continueImageView.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            return;
        }
        holder.continueImageView.setVisibility(View.VISIBLE);
        holder.moreButton.setVisibility(View.GONE);
    }

    public final class AffirmationViewHolder extends FlexibleViewHolder implements View.OnCreateContextMenuListener {
        /**
         * Rewritten on every bind from the item's done flag. onCreateContextMenu reads it to
         * decide whether to add any entries.
         */
        public boolean showMenu;
        public final TextView titleView;
        public final TextView repeatingView;
        public final ImageView imageView;
        public final ImageView continueImageView;
        public final ImageView moreButton;

        public AffirmationViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            View findViewById = view.findViewById(R.id.title);
            titleView = (TextView)findViewById ;
            View findViewById2 = view.findViewById(R.id.repeatingText);
            this.repeatingView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.imageView);
            this.imageView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.continueImageView);
            this.continueImageView = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.moreButton);
            this.moreButton = (ImageView) findViewById5;
            ((ImageView) findViewById5).setOnClickListener(new ViewLongClickListener( view));
            view.setOnCreateContextMenuListener(this);
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // Entries are added only for done rows. Each entry carries the row's adapter position
            // as its group id, so the selected MenuItem identifies the row.
            if (this.showMenu && contextMenu != null) {
                contextMenu.add(getFlexibleAdapterPosition(), R.id.action_read_more, 0, R.string.action_read_more);
                contextMenu.add(getFlexibleAdapterPosition(), R.id.action_edit, 0, R.string.label_edit);
                contextMenu.add(getFlexibleAdapterPosition(), R.id.action_delete, 0, R.string.label_remove);
            }
        }
    }
}
