/*
 * Opens the terms and conditions page in whatever app handles a VIEW intent for that web address.
 */
package app.ui.settings.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

import timber.log.Timber;

public final class TermsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public TermsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // If no app can open the page, the exception is logged through Timber and the tap does
        // nothing else.
        try {
            fragment.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://www.sample-studio.example/index.php/terms-and-conditions/")));
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
