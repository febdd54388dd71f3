/*
 * Deletes one affirmation when its dialog button is clicked. It first looks up a stored item id
 * for the affirmation in the shared DatabaseHelper and passes a non-zero id to qu.deleteAlarm.
 * Then it deletes the rows keyed by the affirmation id, shows a toast and removes the row at the
 * stored position. Finally it posts a RefreshAffirmationsRunnable so the whole list is rebuilt
 * afterwards.
 */
package daily.positive.affirmations.list;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.affirmations.DailyPositiveAffirmationsFragment;

import d.c.b.b.h.a.qu;
import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;

public final class RemoveAffirmationListener implements DialogInterface.OnClickListener {
    public final AffirmationItem item;
    public final DailyPositiveAffirmationsFragment fragment;
    public final int position;

    public RemoveAffirmationListener(AffirmationItem affirmationItem, DailyPositiveAffirmationsFragment dailyPositiveAffirmationsFragment, int pos) {
        this.item = affirmationItem;
        this.fragment = dailyPositiveAffirmationsFragment;
        this.position = pos;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AffirmationItem item = this.item;
        DailyPositiveAffirmationsFragment fragment = this.fragment;
        int pos = this.position;

        // The shared helper is created lazily with the application context when nothing has set it
        // yet.
        if (SharedConfigHolder.sharedConfig==null)
        {
            SharedConfigHolder.sharedConfig=new DatabaseHelper(DailyPositiveFocusApplication
                    .getAppContext(), false, null, 4);
        }
        int itemId = SharedConfigHolder.sharedConfig
                .getItemId(item.affirmationId);
        // A zero id means there is no linked entry, so qu.deleteAlarm is skipped.
        if (itemId != 0) {
            FragmentActivity activity = fragment.requireActivity();
            qu.deleteAlarm(activity, itemId);
        }
        if (SharedConfigHolder.sharedConfig==null)
        {
            SharedConfigHolder.sharedConfig=new DatabaseHelper(DailyPositiveFocusApplication
                    .getAppContext(), false, null, 4);
        }
        SharedConfigHolder.sharedConfig
                .deleteItemsByType(item.affirmationId);
        Toast.makeText(fragment.requireActivity(), R.string.removed_info, Toast.LENGTH_LONG).show();
        // The position is captured when the listener is built, so it must still match this item's
        // row when the button is pressed.
        fragment.getAdapter().removeItem(pos);
        fragment.getAdapter().notifyItemRemoved(pos);
        fragment.getBinding().itemList.post(new RefreshAffirmationsRunnable(fragment));

        // The count is read right after the removal, before the posted refresh runs, so the empty
        // text appears as soon as the last row is removed.
        if (fragment
                .getAdapter().getItemCount() == 0) {
            fragment.getBinding().emptyText.setVisibility(View.VISIBLE);
        }
    }
}
