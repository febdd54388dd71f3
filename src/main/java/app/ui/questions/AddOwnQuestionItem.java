/*
 * Supplies a single title-only row for a FlexibleAdapter list whose text reads either the
 * add-own-affirmation label or the add-own-questions label, depending on the flag fixed at
 * construction. createViewHolder builds a holder that finds the title view once, and
 * bindViewHolder fills in that title.
 */
package app.ui.questions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class AddOwnQuestionItem extends AbstractFlexibleItem {
    public final boolean isAffirmation;

    public AddOwnQuestionItem(boolean isAffirmation) {
        this.isAffirmation = isAffirmation;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.add_own_question_list_item;
    }

    /**
     * Every instance equals every other, whatever its flag, so an adapter comparing items treats
     * any two of these rows as the same row. The constant hashCode keeps that consistent.
     */
    public boolean equals(Object obj) {
        return obj instanceof AddOwnQuestionItem;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new AddOwnQuestionHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        AddOwnQuestionHolder addOwnQuestionHolder = (AddOwnQuestionHolder) viewHolder;
        // The flag picks which of two string resources becomes the title, and the string is
        // fetched through the application context on each bind.
        if (this.isAffirmation) {
            addOwnQuestionHolder.titleView.setText(DailyPositiveFocusApplication.getAppContext().getString(R.string.label_add_own_affirmation));
        } else {
            addOwnQuestionHolder.titleView.setText(DailyPositiveFocusApplication.getAppContext().getString(R.string.label_add_own_questions));
        }
    }

    public final class AddOwnQuestionHolder extends FlexibleViewHolder {
        public final TextView titleView;

        public AddOwnQuestionHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;
        }
    }
}
