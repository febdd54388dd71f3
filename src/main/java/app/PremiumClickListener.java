/*
 * Click handler that opens GoPremiumActivity from the main activity. The activity is held so it
 * can serve as the Context for the explicit Intent.
 */
package app;

import android.content.Intent;
import android.view.View;

import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

public final class PremiumClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PremiumClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, GoPremiumActivity.class));
    }
}
