/*
 * Sends the user to this app's store listing so they can rate it. The listing is built from the
 * host activity's package name.
 */
package app.ui.settings.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

public final class RateAppClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public RateAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String packageName = fragment.requireActivity().getPackageName();
        // Open the store app, falling back to the store web page
        try {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            fragment.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
