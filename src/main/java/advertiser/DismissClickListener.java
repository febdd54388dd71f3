/*
 * Closes the WatchAdOrGoPremiumDialog it was built with whenever the view it is registered on is
 * clicked.
 */
package advertiser;

import android.view.View;

/**
 * Click handler that dismisses its WatchAdOrGoPremiumDialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor and never replaced.
     */
    public final WatchAdOrGoPremiumDialog fragment;

    public DismissClickListener(WatchAdOrGoPremiumDialog watchAdOrGoPremiumDialog) {
        this.fragment = watchAdOrGoPremiumDialog;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
