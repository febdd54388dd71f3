/*
 * Shows a placeholder row for a section with no entries, using one layout that holds two messages.
 * The showAffirmations flag, fixed at construction, decides in bindViewHolder which message is
 * visible: the affirmations one or the questions one. All instances compare equal, so the adapter
 * sees any two placeholders as the same row.
 */
package daily.positive.affirmations.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class EmptyListItem extends AbstractSectionableItem {
    public EmptyListItem(HeaderItem header, boolean showAffirmations) {
        super(header);
        this.showAffirmations = showAffirmations;
    }

    /**
     * true shows the affirmations message and hides the questions message; false does the
     * opposite.
     */
    public final boolean showAffirmations;

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_affirmations_empty_list_item;
    }

    @Override
    public boolean equals(Object object) {
        // Both the header and the flag are ignored here, and hashCode uses the class hash to
        // match. For example, a placeholder built with true equals one built with false.
        return object instanceof EmptyListItem;
    }

    @Override
    public int hashCode() {
        return EmptyListItem.class.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new EmptyViewHolder(view, adapter);
    }

    public final class EmptyViewHolder extends FlexibleViewHolder {
        public final TextView questionsEmptyText;
        public final TextView affirmationsEmptyText;

        public EmptyViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.emptyViewAffirmations);
            this.affirmationsEmptyText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.emptyViewQuestions);
            this.questionsEmptyText = (TextView) findViewById2;
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        // Each branch sets both views, so a recycled holder never shows both messages at once.
        if (this.showAffirmations) {
            emptyViewHolder.affirmationsEmptyText.setVisibility(View.VISIBLE);
            emptyViewHolder.questionsEmptyText.setVisibility(View.GONE);
            return;
        }
        emptyViewHolder.questionsEmptyText.setVisibility(View.VISIBLE);
        emptyViewHolder.affirmationsEmptyText.setVisibility(View.GONE);
    }
}
