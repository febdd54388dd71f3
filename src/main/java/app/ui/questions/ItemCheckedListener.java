/*
 * Keeps a SelectableItem's checked flag in step with its toggle and saves the state for items that
 * have a high id. Afterwards it tells the item's listener that the selection changed. The shared
 * DatabaseHelper in SharedConfigHolder is created on first use if it does not exist yet.
 */
package app.ui.questions;

import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SelectableItem item;

    public ItemCheckedListener(SelectableItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SelectableItem item = this.item;
        item.checked = isChecked;
        // Only items with an id of 10000 or more keep their state in the database.
        if (item.id >= 10000) {
            // The shared helper is built with the application context only when it is still null,
            // and later calls reuse it.
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = new DatabaseHelper(
                        DailyPositiveFocusApplication.getAppContext(),
                        false,
                        null,
                        4);
            }
            DatabaseHelper helper = SharedConfigHolder.sharedConfig;
            // The row is saved under item.order, not item.id, together with the title and the new
            // state.
            helper.saveOwnQuestion(item.order, item.title, isChecked);
        }
        // This call runs for every item, saved or not, and only after checked has been updated.
        item.listener.onSelectionChanged();
    }

}
