package app.ui.questions;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveQuestionsFragment;

public final class ReloadClickListener implements View.OnClickListener {

    public final DailyPositiveQuestionsFragment fragment;

    public ReloadClickListener(DailyPositiveQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Despite the class name, the tap calls the fragment's onAddClicked. The view argument is
     * ignored.
     */
    @Override
    public final void onClick(View view) {
        DailyPositiveQuestionsFragment fragment = this.fragment;
        fragment.onAddClicked();
    }

}
