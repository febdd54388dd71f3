package daily.positive.affirmations.list;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsFragment;

/**
 * Despite the name, this only navigates to the type selection screen; no list refresh happens
 * here.
 */
public final class FragmentRefreshClickListener implements View.OnClickListener {
    public final DailyPositiveAffirmationsFragment fragment;

    public FragmentRefreshClickListener(DailyPositiveAffirmationsFragment dailyPositiveAffirmationsFragment) {
        this.fragment = dailyPositiveAffirmationsFragment;
    }

    @Override
    public final void onClick(View view) {
        DailyPositiveAffirmationsFragment fragment = this.fragment;
        fragment.navigateToSelectType();
    }
}
