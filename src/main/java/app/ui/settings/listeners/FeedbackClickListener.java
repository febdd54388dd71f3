package app.ui.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import c.p.d.m;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

public final class FeedbackClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        m fragment = this.fragment;
        int companion = SettingsFragment.companion;
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type narrows the handlers to email-capable apps.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL must be a String array, even for one recipient.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{fragment.P(R.string.own_email_address)});
        intent.putExtra("android.intent.extra.SUBJECT", fragment.P(R.string.label_feedback_email_subject));
        try {
            fragment.U0(Intent.createChooser(intent, fragment.P(R.string.label_email_chooser_title)));
        } catch (Exception e) {
            Toast.makeText(fragment.H0(), fragment.P(R.string.label_email_chooser_error), 1).show();
        }
    }
}
