/*
 * Runs when the user confirms removing a journey entry. It deletes the item's data through the
 * shared database helper and shows a toast. It then removes the row at the stored position from
 * the adapter and posts a full refresh. Finally it reveals the empty text if no rows are left.
 */
package app.journey.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.journey.JourneyListFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JourneyRemoveConfirmListener implements DialogInterface.OnClickListener {

    public final JourneyListItem item;
    public final JourneyListFragment fragment;
    /**
     * Captured when the dialog is built. It must still be the row's adapter index when the user
     * confirms, because removal uses it without checking which item sits there.
     */
    public final int position;

    public JourneyRemoveConfirmListener(JourneyListItem item, JourneyListFragment fragment,
                                        int position) {
        this.item = item;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        JourneyListItem item = this.item;
        JourneyListFragment fragment = this.fragment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // the database helper is created lazily and shared
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(), false,
                    null, 4);
        }
        DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        Intrinsics.checkNotNull(databaseHelper);
        // The entry is deleted with an empty list as the second argument.
        databaseHelper.deleteJournalEntry(item.getData(), CollectionsKt.emptyList());
        Toast.makeText(fragment.requireActivity(), R.string.label_journey_removed, Toast.LENGTH_LONG)
                .show();
        // removeItem followed by notifyItemRemoved updates that one index. The posted
        // JourneyListRefreshRunnable later rebinds all rows, so the positions of the remaining
        // rows are refreshed too.
        fragment.getAdapter().removeItem(position);
        fragment.getAdapter().notifyItemRemoved(position);
        fragment.getBinding().recyclerView.post(new JourneyListRefreshRunnable(fragment));
        // The empty text is only shown here, never hidden. For example, removing the only item
        // leaves a count of 0 and shows it.
        if (fragment.getAdapter().getItemCount() == 0) {
            fragment.getBinding().text.setVisibility(View.VISIBLE);
        }
    }
}
