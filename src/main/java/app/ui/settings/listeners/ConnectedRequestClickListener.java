package app.ui.settings.listeners;

import android.content.Context;
import android.view.View;

import c.p.d.p;

import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

import ads.IndexState;
import advertiser.RewardedAdActivity;

import app.prefs.util.m;

public final class ConnectedRequestClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ConnectedRequestClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        int companion = SettingsFragment.companion;
        p activity = fragment.G0();
        Context context = fragment.H0();
        if (!m.x(context) && activity instanceof RewardedAdActivity) {
            IndexState viewModel = fragment.viewModel;
            if (!viewModel.connectedUnlocked) {
                // The same request code, 10, is stored on the view model and passed to the ad
                // request.
                viewModel.pendingRequestCode = 10;
                ((RewardedAdActivity) activity).showRewardedAd(10, fragment);
                return;
            }
        }
        fragment.openFeature(2);
    }
}
