/*
 * Forwards any click to the given DailyPositiveQuestionsFragment's navigateToSelectType; which
 * view was clicked does not matter.
 */
package app.ui.questions;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveQuestionsFragment;

public final class AddQuestionClickListener implements View.OnClickListener {

    public final DailyPositiveQuestionsFragment fragment;

    public AddQuestionClickListener(DailyPositiveQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DailyPositiveQuestionsFragment fragment = this.fragment;
        fragment.navigateToSelectType();
    }

}
