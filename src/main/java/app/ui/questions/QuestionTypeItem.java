/*
 * Supplies a list row for picking a question type, showing its title, the type's drawable and an
 * optional lock badge. createViewHolder finds the views once, and bindViewHolder sets them from
 * the item, assigning every visibility on each bind. Types 120 and 10 show a continue arrow. Every
 * other type shows an info button whose click goes to a listener built from this item.
 */
package app.ui.questions;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.someday.ThemeTextKt;
import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuestionTypeItem extends AbstractFlexibleItem {
    public final Context context;
    /**
     * Controls only the lock badge, and is ignored by equality and hashing.
     */
    public final boolean showLocked;
    public final String title;
    public final int type;

    public final class QuestionTypeHolder extends FlexibleViewHolder {
        public final ImageView continueImageView;
        public final ImageButton infoButton;
        public final ImageView imageView;
        public final ImageView lockedImage;
        public final TextView typeView;

        public QuestionTypeHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.questionType);
            this.typeView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.infoButton);
            this.infoButton = (ImageButton) findViewById2;
            View findViewById3 = view.findViewById(R.id.imageView);
            this.imageView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.continueImageView);
            this.continueImageView = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.lockedImage);
            this.lockedImage = (ImageView) findViewById5;
        }
    }

    public QuestionTypeItem(Context context, int type, String title, boolean showLocked) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.showLocked = showLocked;
    }

    /**
     * Worked example: a mask of 8 or 9 gives a nonzero mask & 8, so showLocked becomes false
     * whatever was passed. A mask of 0 or 7 keeps the passed value.
     */
    public QuestionTypeItem(Context context, int type, String title, boolean showLocked, int defaultsMask) {
        this.context = context;
        this.type = type;
        this.title = title;
        // Bit 8 of the mask means showLocked was left at its default (false)
        this.showLocked = (defaultsMask & 8) != 0 ? false : showLocked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.daily_positive_select_quetion_type_list_item;
    }

    /**
     * Identity is the type alone, so same-type items with different titles or lock state count as
     * one row. hashCode returns the type to match.
     */
    public boolean equals(Object obj) {
        return (obj instanceof QuestionTypeItem) && this.type == ((QuestionTypeItem) obj).type;
    }

    @Override
    public int hashCode() {
        return this.type;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new QuestionTypeHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        QuestionTypeHolder questionTypeHolder = (QuestionTypeHolder) viewHolder;
        questionTypeHolder.typeView.setText(this.title);
        int currentType = this.type;
        // 8 and 0 are View.GONE and View.VISIBLE. Each branch sets both views so a recycled holder
        // never keeps the previous row's combination.
        if (currentType == 120 || currentType == 10) {
            questionTypeHolder.infoButton.setVisibility(8);
            questionTypeHolder.continueImageView.setVisibility(0);
        } else {
            questionTypeHolder.infoButton.setVisibility(0);
            questionTypeHolder.infoButton.setContentDescription(Intrinsics.stringPlus("Info ", Integer.valueOf(this.type)));
            questionTypeHolder.continueImageView.setVisibility(8);
            questionTypeHolder.infoButton.setOnClickListener(new QuestionTypeInfoClickListener(this));
        }
        try {
            ImageView imageView = questionTypeHolder.imageView;
            int imageType = this.type;
            app.prefs.util.m.getTheme(this.context);
            // setImageResource takes the resource id returned for this type. A failure in the
            // theme lookup or the image step is logged, and the lock badge step below still runs.
            imageView.setImageResource(ThemeTextKt.getAffirmationDrawable(imageType));
        } catch (Exception exception) {
            Timber.e(exception);
        }
        if (this.showLocked) {
            questionTypeHolder.lockedImage.setVisibility(0);
        } else {
            questionTypeHolder.lockedImage.setVisibility(8);
        }
    }
}
