/*
 * Starts the Go Premium screen from the context of the row given at construction, not from the
 * clicked view.
 */
package app.gopro;

import android.content.Context;
import android.view.View;

import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

/**
 * Opens the Go Premium screen from a go-pro row.
 */
public final class GoProTextClickListener implements View.OnClickListener {
    public final View row;

    public GoProTextClickListener(View row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Context context = this.row.getContext();
        context.startActivity(GoPremiumActivity.createIntent(context));
    }
}
