/*
 * Adapts a Function0 to a dialog button: every click, whatever the button, invokes the stored
 * function and ignores its result.
 */
package app.data.someday;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final Function0<?> listener;

    public CallbackClickListener(final Function0<?> success) {
        listener = success;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.invoke();
    }
}
