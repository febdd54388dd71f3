/*
 * Opens an email chooser addressed to the app's own feedback address, with the subject filled in
 * from resources. If the chooser cannot be started, a long toast shows an error instead.
 */
package app.ui.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

public final class FeedbackClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL expects a String array, even though there is only one recipient.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{fragment.getString(R.string.own_email_address)});
        intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.label_feedback_email_subject));
        try {
            fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.label_email_chooser_title)));
        } catch (Exception e) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.label_email_chooser_error), Toast.LENGTH_LONG).show();
        }
    }
}
