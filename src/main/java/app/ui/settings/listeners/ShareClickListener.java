/*
 * Shares a fixed plain-text message from resources through the system chooser. If the chooser
 * cannot be started, a long toast shows an error instead.
 */
package app.ui.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

public final class ShareClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ShareClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.label_share_positivity_message));
        intent.setType("text/plain");
        // Any exception from starting the chooser is caught, so a failure shows the toast and does
        // not end the screen.
        try {
            fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.label_email_chooser_share_positivity_title)));
        } catch (Exception e) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.label_email_chooser_error), Toast.LENGTH_LONG).show();
        }
    }
}
