/*
 * Handles a tap on the add-affirmation control by either opening the type selection screen
 * directly or, when the host is a RewardedAdActivity, showing its watch-ad dialog first. The
 * fragment supplies the ad-shown state and the navigation, and is passed along as the dialog's
 * second argument.
 */
package daily.positive.affirmations.list;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsFragment;

import d.c.b.b.h.a.qu;
import advertiser.RewardedAdActivity;
import timber.log.Timber;

public final class AddAffirmationClickListener implements View.OnClickListener {
    public final DailyPositiveAffirmationsFragment fragment;

    public AddAffirmationClickListener(DailyPositiveAffirmationsFragment dailyPositiveAffirmationsFragment) {
        this.fragment = dailyPositiveAffirmationsFragment;
    }

    @Override
    public final void onClick(View view) {
        DailyPositiveAffirmationsFragment fragment = this.fragment;
        Timber.d("addClicked adHasBeenShown:" + fragment.getAdShown());
        FragmentActivity activity = fragment.requireActivity();
        // Offer the ad dialog first when ads apply and none has been shown yet
        if (!(activity instanceof RewardedAdActivity) || !qu.T(fragment.requireContext()) || fragment.getAdShown()) {
            // Reached when the host is not a RewardedAdActivity, when qu.T is false for the
            // context, or when an ad was already shown. The cast in the else branch depends on the
            // instanceof test having passed.
            fragment.navigateToSelectType();
        } else {
            ((RewardedAdActivity) activity).showWatchAdDialog(2,fragment);
        }
    }
}
