/*
 * Turns a compound button's checked-state change into a call to
 * CheckedChangeCallback.onItemChecked, passing on the button and its new state.
 */
package app.ui.checkedchange;

import android.widget.CompoundButton;

public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {

    public final CheckedChangeCallback callback;

    // The int argument is not used.
    public CheckedChangeAdapter(CheckedChangeCallback callback, int dummy) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position argument is always the constant 1, so a callback cannot tell several
        // buttons apart by position.
        callback.onItemChecked(1, buttonView, isChecked);
    }

    public interface CheckedChangeCallback {

        void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
    }
}
