/*
 * Handles the confirm button for removing one question type from the list. It reads the
 * notification id stored for the type and passes it to qu.deleteAlarm when it is non-zero. It then
 * deletes the type's rows, shows a toast, removes the row at the stored position from the
 * fragment's adapter and posts a full refresh. Both database steps use the shared DatabaseHelper,
 * which is created on first use.
 */
package app.ui.questions;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.questions.DailyPositiveQuestionsFragment;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;

import d.c.b.b.h.a.qu;

public final class RemoveQuestionDialogListener implements DialogInterface.OnClickListener {

    public final QuestionItem item;
    public final DailyPositiveQuestionsFragment fragment;
    /**
     * Adapter position captured when the listener is created; it is used unchanged when the click
     * arrives.
     */
    public final int position;

    public RemoveQuestionDialogListener(QuestionItem item,
                                        DailyPositiveQuestionsFragment fragment,
                                        int position) {
        this.item = item;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QuestionItem item = this.item;
        DailyPositiveQuestionsFragment fragment = this.fragment;
        int position = this.position;
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(),
                    false,
                    null,
                    4);
        }
        DatabaseHelper helper = SharedConfigHolder.sharedConfig;
        // The id is read before deleteItemsByType runs.
        int notificationId = helper.getItemId(item.type);
        // A notification id of 0 means none is stored for the type, so qu.deleteAlarm is skipped.
        if (notificationId != 0) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // to an activity.
            FragmentActivity activity = fragment.requireActivity();
            qu.deleteAlarm(activity, notificationId);
        }
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(
                    DailyPositiveFocusApplication.getAppContext(),
                    false,
                    null,
                    4);
        }
        DatabaseHelper dbApplication = SharedConfigHolder.sharedConfig;
        dbApplication.deleteItemsByType(item.type);
        Toast.makeText(
                fragment.requireActivity(),
                R.string.removed_info,
                Toast.LENGTH_LONG
        ).show();
        fragment.getAdapter().removeItem(position);
        fragment.getAdapter().notifyItemRemoved(position);

        // The refresh is posted to the list view, so notifyDataSetChanged runs later on the UI
        // thread, after this click handler returns.
        fragment.getBinding().itemList.post(new RefreshAdapterRunnable(fragment));
        // When the adapter reports 0 items, the empty view is shown. It is never hidden
        // here.
        if (fragment.getAdapter().getItemCount() == 0) {
            fragment.getBinding().emptyText.setVisibility(View.VISIBLE);
        }
    }

}
