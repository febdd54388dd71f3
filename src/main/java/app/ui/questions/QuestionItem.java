/*
 * Supplies a section-grouped row for one question entry, created under a header item and bound by
 * a FlexibleAdapter. createViewHolder builds a holder that finds the title, repeat text, image,
 * continue arrow, info and more views once, and bindViewHolder then sets each of them from the
 * item's fields. Custom entries get a more button and a context menu with read-more, edit and
 * remove entries. Built-in entries get either a continue arrow or an info button, chosen by type.
 * Every bind ends by loading the type's drawable, and any failure there is logged rather than
 * thrown.
 */
package app.ui.questions;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import daily.positive.affirmations.list.HeaderItem;
import app.data.someday.ThemeTextKt;
import com.syvonix.dailypositivefocus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuestionItem extends AbstractSectionableItem {
    public final Context context;
    public final boolean isCustom;
    public final boolean isEnabled;
    /**
     * Shown beneath the title, and an empty string hides that line. A null value would throw in
     * both bindViewHolder and hashCode.
     */
    public final String repeating;
    public final String title;
    /**
     * Chooses the drawable and, for built-in entries, whether the arrow or the info button shows.
     * It is also appended to accessibility descriptions.
     */
    public final int type;

    /**
     * Holds view references looked up once per inflated row, and serves as its own context-menu
     * listener while bound to a custom item.
     */
    public final class QuestionHolder extends FlexibleViewHolder implements View.OnCreateContextMenuListener {
        public final ImageView continueImageView;
        public final ImageButton infoButton;
        public final ImageView moreButton;
        public final ImageView questionsImageView;
        public final TextView repeatingView;
        public final TextView titleView;

        public QuestionHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            View findViewById = view.findViewById(R.id.title);
            View findViewById2 = view.findViewById(R.id.repeatingText);
            this.repeatingView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.questionsImageView);
            this.questionsImageView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.continueImageView);
            this.continueImageView = (ImageView) findViewById4;
            this.titleView = (TextView) findViewById;
            View findViewById5 = view.findViewById(R.id.moreButton);
            this.moreButton = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.infoButton);
            this.infoButton = (ImageButton) findViewById6;
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if (contextMenu == null) {
                return;
            }
            // Each entry's group id is the row's current adapter position, so a chosen MenuItem
            // carries which row it came from.
            contextMenu.add(getFlexibleAdapterPosition(), R.id.action_read_more, 0, R.string.action_read_more);
            contextMenu.add(getFlexibleAdapterPosition(), R.id.action_edit, 0, R.string.label_edit);
            contextMenu.add(getFlexibleAdapterPosition(), R.id.action_delete, 0, R.string.label_remove);
        }
    }

    public QuestionItem(HeaderItem header, Context context, int type, boolean isEnabled, String title, String repeating, boolean isCustom) {
        super(header);
        this.context = context;
        this.type = type;
        this.isEnabled = isEnabled;
        this.title = title;
        this.repeating = repeating;
        this.isCustom = isCustom;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_question_list_item;
    }

    /**
     * Items match on type, custom flag, enabled flag and repeat text. Title and context are
     * ignored, so rows differing only in title compare equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof QuestionItem) {
            QuestionItem questionItem = (QuestionItem) obj;
            if (this.type == questionItem.type && this.isCustom == questionItem.isCustom && this.isEnabled == questionItem.isEnabled && Intrinsics.areEqual(this.repeating, questionItem.repeating)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        int currentType = this.type;
        // Uses the same fields as equals, so equal items hash alike. Example: repeat hash 100,
        // enabled, custom and type 5 gives 100 + 2031 + 1001 + 5 = 3137.
        return this.repeating.hashCode() + (this.isEnabled ? 2031 : 3) + (this.isCustom ? 1001 : 1) + currentType;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new QuestionHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        QuestionHolder questionHolder = (QuestionHolder) viewHolder;
        questionHolder.titleView.setText(this.title);
        // 8 is View.GONE and 0 is View.VISIBLE. Both branches set visibility explicitly because a
        // recycled holder keeps the previous row's state.
        if (this.repeating.length() == 0) {
            questionHolder.repeatingView.setVisibility(8);
        } else {
            questionHolder.repeatingView.setVisibility(0);
            questionHolder.repeatingView.setText(this.repeating);
        }
        if (this.isCustom) {
            questionHolder.infoButton.setVisibility(8);
            questionHolder.continueImageView.setVisibility(8);
            questionHolder.moreButton.setVisibility(0);
            questionHolder.moreButton.setContentDescription(Intrinsics.stringPlus("More ", Integer.valueOf(this.type)));
            // The more button's click goes to an ItemLongClickListener built around this holder.
            questionHolder.moreButton.setOnClickListener(new ItemLongClickListener(questionHolder));
            questionHolder.getContentView().setOnCreateContextMenuListener(questionHolder);
        } else {
            // Clearing the listener keeps a recycled holder from still offering the edit and
            // remove menu on a built-in row.
            questionHolder.getContentView().setOnCreateContextMenuListener(null);
            int currentType = this.type;
            // Types 10, 120 and 11 show the continue arrow. Any other built-in type shows the info
            // button, wired to a listener built from this item.
            if (currentType == 10 || currentType == 120 || currentType == 11) {
                questionHolder.continueImageView.setVisibility(0);
                questionHolder.infoButton.setVisibility(8);
            } else {
                questionHolder.continueImageView.setVisibility(8);
                questionHolder.infoButton.setVisibility(0);
                questionHolder.infoButton.setContentDescription(Intrinsics.stringPlus("Info ", Integer.valueOf(this.type)));
                questionHolder.infoButton.setOnClickListener(new QuestionInfoClickListener(this));
            }
            questionHolder.moreButton.setVisibility(8);
        }
        try {
            int imageType = this.type;
            app.prefs.util.m.getTheme(this.context);
            // Loads the type's drawable resource through Glide with disk caching off. An exception
            // from the theme lookup or the load is logged with Timber, and the row stays bound
            // without an image update.
            Glide.with(this.context).load(ThemeTextKt.getAffirmationDrawable(imageType)).diskCacheStrategy(DiskCacheStrategy.NONE).into(questionHolder.questionsImageView);
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }
}
