package app.data.someday;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.prefs.util.m;

import kotlin.jvm.functions.Function0;

/**
 * Listener for the Battery Optimization Dialog that stops showing the query
 */
public final class BatteryQueryConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Calling Fragment class
     */
    public final Fragment fragment;

    /**
     * Success listener callback
     */
    public final Function0<?> listener;

    /**
     * @param caller          calling Fragment
     * @param successListener Listener used for callback
     */
    public BatteryQueryConfirmListener(final Fragment caller,
                                       final Function0<?> successListener) {
        fragment = caller;
        listener = successListener;
    }

    /**
     * Don't show the battery query dialog again and notify the listener
     *
     * @param dialog Dialog Interface
     * @param which  Button clicked
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The flag is stored before the listener is invoked. If requireContext throws because the
        // fragment is detached, neither happens, and the exception is not caught here.
        m.saveBooleanPreference(fragment.requireContext(), "PREFERENCES_SHOW_BATTERY_QUERY", false);
        listener.invoke();
    }
}
