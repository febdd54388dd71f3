package app.data.someday;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.prefs.util.m;
import d.c.b.b.h.a.qu;

import kotlin.jvm.functions.Function0;

/**
 * Battery Optimization Dialog Ok Clicked Listener
 */
public final class BatteryQueryOkListener implements DialogInterface.OnClickListener {
    /**
     * Calling Fragment class
     */
    public final Fragment fragment;

    /**
     * Listener called when the follow-up action fails
     */
    public final Function0<?> listener;

    /**
     * @param caller          calling fragment
     * @param successListener listener callback
     */
    public BatteryQueryOkListener(final Fragment caller, final Function0<?> successListener) {
        fragment = caller;
        listener = successListener;
    }

    /**
     * Stops showing the battery query when {@code qu.hasAutoStartSettings()} holds, then hands the fragment to
     * {@code qu.openBatterySettings}; the listener is called if that fails.
     *
     * @param dialog Dialog Box
     * @param which  Button
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            // The preference is cleared only when qu.hasAutoStartSettings() holds; otherwise the query keeps
            // showing, but qu.openBatterySettings still runs.
            if (qu.hasAutoStartSettings()) {
                m.saveBooleanPreference(fragment.requireContext(), "PREFERENCES_SHOW_BATTERY_QUERY", false);
            }
            qu.openBatterySettings(fragment);
        } catch (final Exception ignored) {
            // Any exception lands here, including from requireContext on a detached fragment, and
            // skips qu.openBatterySettings. The listener runs only on this path.
            listener.invoke();
        }
    }
}
