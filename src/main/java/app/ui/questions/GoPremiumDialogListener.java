package app.ui.questions;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;
import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveSelectQuestionTypeFragment;

public final class GoPremiumDialogListener implements DialogInterface.OnClickListener {

    public final DailyPositiveSelectQuestionTypeFragment fragment;

    public GoPremiumDialogListener(DailyPositiveSelectQuestionTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Builds the intent with GoPremiumActivity.createIntent from the fragment's activity and
        // starts it. The dialog and button arguments are unused.
        DailyPositiveSelectQuestionTypeFragment fragment = this.fragment;
        FragmentActivity activity = fragment.requireActivity();
        fragment.startActivity(GoPremiumActivity.createIntent(activity));
    }

}
