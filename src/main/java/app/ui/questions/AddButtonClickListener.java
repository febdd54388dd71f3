/*
 * Holds one DailyPositiveQuestionsFragment from construction and calls its onAddClicked on every
 * tap, so the listener always acts on that same fragment.
 */
package app.ui.questions;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveQuestionsFragment;

public final class AddButtonClickListener implements View.OnClickListener {

    public final DailyPositiveQuestionsFragment fragment;

    public AddButtonClickListener(DailyPositiveQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the tap to the fragment's onAddClicked. The view argument is
     * ignored.
     */
    @Override
    public final void onClick(View view) {
        DailyPositiveQuestionsFragment fragment = this.fragment;
        fragment.onAddClicked();
    }

}
