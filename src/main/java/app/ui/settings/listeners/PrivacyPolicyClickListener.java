package app.ui.settings.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import c.p.d.m;

import com.syvonix.dailypositivefocus.ui.settings.SettingsFragment;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        m fragment = this.fragment;
        int companion = SettingsFragment.companion;
        try {
            fragment.U0(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://www.sample-studio.example/index.php/privacy-policy/")));
        } catch (Exception e) {
            j.a.a.b(e);
        }
    }
}
