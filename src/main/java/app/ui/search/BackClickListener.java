/*
 * Closes the search screen when its back button is tapped, by forwarding the click to the host
 * activity's onBackPressed.
 */
package app.ui.search;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {
    public final BaseSearchActivity activity;

    public BackClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        activity.onBackPressed();
    }
}
