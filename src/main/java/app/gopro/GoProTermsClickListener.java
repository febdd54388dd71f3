package app.gopro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

import timber.log.Timber;

/**
 * Opens the terms page in whatever app handles VIEW intents for that URL.
 */
public final class GoProTermsClickListener implements View.OnClickListener {
    public final GoPremiumActivity activity;

    public GoProTermsClickListener(GoPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no app can open the page; the
        // exception goes to Timber.e instead of crashing the click.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://www.publisher.example/index.php/terms-and-conditions/")));
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
