package advertiser;

import android.view.View;

import c.p.d.l;

/**
 * Click handler that closes its WatchAdOrGoPremiumDialog by calling X0 with both flags false.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final WatchAdOrGoPremiumDialog fragment;

    public DismissClickListener(WatchAdOrGoPremiumDialog watchAdOrGoPremiumDialog) {
        this.fragment = watchAdOrGoPremiumDialog;
    }

    @Override
    public final void onClick(View view) {
        l dialog = this.fragment;
        int defaultType = WatchAdOrGoPremiumDialog.DEFAULT_TYPE;
        dialog.X0(false, false);
    }
}
