/*
 * Selects the free-trial plan on the premium screen: a click checks card, unchecks card2 and sets
 * the button label to try_free_and_subscribe. GoProSelectSubscribeListener sets the reverse
 * states. Before each step the activity's binding is read again. A null binding makes
 * throwUninitializedPropertyAccessException throw, so the listener works only once the activity
 * has assigned binding.
 */
package app.gopro;

import android.view.View;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

import app.binding.LoadingBinding;

import kotlin.jvm.internal.Intrinsics;

public final class GoProSelectTrialPlanListener implements View.OnClickListener {

    public final GoPremiumActivity activity;

    public GoProSelectTrialPlanListener(GoPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        GoPremiumActivity goPremiumActivity = this.activity;
        int defaultThemeMode = GoPremiumActivity.DEFAULT_THEME_MODE;
        Intrinsics.checkNotNullParameter(goPremiumActivity, "this$0");
        LoadingBinding loadingBinding = goPremiumActivity.binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            // After this click card is checked and card2 is not, the reverse of the subscribe
            // listener. Checking one and unchecking the other keeps only one plan selected.
            loadingBinding.card.setChecked(true);
            LoadingBinding loadingBinding2 = goPremiumActivity.binding;
            if (loadingBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                loadingBinding2.card2.setChecked(false);
                LoadingBinding loadingBinding3 = goPremiumActivity.binding;
                if (loadingBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    loadingBinding3.button.setText(R.string.try_free_and_subscribe);
                }
            }
        }
    }
}
