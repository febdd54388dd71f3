package daily.positive.affirmations.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import e.a.b.k.b_2;

import java.util.List;
import java.util.Objects;

/**
 * Section header row whose identity is its title text alone.
 */
public final class HeaderItem extends b_2 {
    public final String title;

    public HeaderItem(String title) {
        super();
        this.title = title;
    }

    @Override
    public int b() {
        return R.layout.daily_positive_affirmation_header_item;
    }

    @Override
    public boolean equals(Object object) {
        // Equality uses only the title. A null title passes here, but hashCode below needs a
        // non-null one.
        return (object instanceof HeaderItem) && Objects.equals(this.title, ((HeaderItem) object).title);
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        return "DailyPositiveAffirmationHeaderItem[title=" + this.title + ']';
    }


    @Override
    public RecyclerView.ViewHolder j( View view,e.a.b.b_2 adapter ) {
        return new HeaderViewHolder( view, adapter);
    }


    /**
     * Binding just copies the title into the reused holder's text view.
     */
    @Override
    public void o(e.a.b.b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((HeaderViewHolder) holder).titleView.setText(this.title);
    }

    public final class HeaderViewHolder extends e.a.c.b_2 {
        public final MaterialTextView titleView;

        public HeaderViewHolder(View view, e.a.b.b_2<?> adapter) {
            super(view, adapter, true);
            View findViewById = view.findViewById(R.id.headerTitle);
            this.titleView = (MaterialTextView) findViewById;
        }
    }
}
