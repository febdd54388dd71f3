package app.ui.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import c.p.d.m;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

public final class ShareClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ShareClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        m fragment = this.fragment;
        int companion = SettingsFragment.companion;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", fragment.P(R.string.label_share_positivity_message));
        intent.setType("text/plain");
        try {
            fragment.U0(Intent.createChooser(intent, fragment.P(R.string.label_email_chooser_share_positivity_title)));
        } catch (Exception e) {
            Toast.makeText(fragment.H0(), fragment.P(R.string.label_email_chooser_error), 1).show();
        }
    }
}
