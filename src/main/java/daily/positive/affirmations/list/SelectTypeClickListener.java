/*
 * Click listener that holds a DailyPositiveAffirmationsFragment and calls its navigateToSelectType
 * on every click; the clicked view is ignored.
 */
package daily.positive.affirmations.list;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsFragment;

/**
 * Opens the type selection screen, for a tap on the empty-list text; no list refresh happens
 * here.
 */
public final class SelectTypeClickListener implements View.OnClickListener {
    public final DailyPositiveAffirmationsFragment fragment;

    public SelectTypeClickListener(DailyPositiveAffirmationsFragment dailyPositiveAffirmationsFragment) {
        this.fragment = dailyPositiveAffirmationsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The field is final and set only in the constructor, so every click goes to the same
        // fragment.
        DailyPositiveAffirmationsFragment fragment = this.fragment;
        fragment.navigateToSelectType();
    }
}
