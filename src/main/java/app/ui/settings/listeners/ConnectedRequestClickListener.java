/*
 * Handles the settings tap that leads to export 2. When m.x(context) is false, the host is a
 * RewardedAdActivity and viewModel.isChecked is false, it opens a watch-ad dialog instead. In
 * every other case it exports directly.
 */
package app.ui.settings.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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
        FragmentActivity activity = fragment.requireActivity();
        Context context = fragment.requireContext();
        if (!m.x(context) && activity instanceof RewardedAdActivity) {
            IndexState viewModel = fragment.viewModel;
            if (!viewModel.isChecked) {
                // The index is stored as 10, the same value passed to the dialog, before the
                // dialog opens.
                viewModel.index = 10;
                ((RewardedAdActivity) activity).showWatchAdDialog(10, fragment);
                return;
            }
        }
        // Reached when m.x is true, when the host is not a RewardedAdActivity, or when isChecked
        // is already true.
        fragment.startExport(2);
    }
}
