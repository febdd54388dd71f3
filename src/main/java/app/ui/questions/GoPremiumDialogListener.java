package app.ui.questions;

import android.content.DialogInterface;

import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;
import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveSelectQuestionTypeFragment;

public final class GoPremiumDialogListener implements DialogInterface.OnClickListener {

    public final DailyPositiveSelectQuestionTypeFragment fragment;

    public GoPremiumDialogListener(DailyPositiveSelectQuestionTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Builds the intent with GoPremiumActivity.createIntent from the fragment's G0() result
        // and passes it to U0. The dialog and button arguments are unused.
        DailyPositiveSelectQuestionTypeFragment fragment = this.fragment;
        c.p.d.p activity = fragment.G0();
        fragment.U0(GoPremiumActivity.createIntent(activity));
    }

}
