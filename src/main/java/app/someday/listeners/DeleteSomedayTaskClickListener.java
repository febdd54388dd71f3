package app.someday.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import d.c.b.b.h.a.qu;

import java.util.Collections;

/**
 * Click listener to delete a task from the database and recycler view
 */
public final class DeleteSomedayTaskClickListener implements DialogInterface.OnClickListener {

    public final SomedayTaskItem item;

    public final SomedayTasksFragment fragment;

    public final int position;

    public DeleteSomedayTaskClickListener(SomedayTaskItem item, SomedayTasksFragment fragment, int position) {
        this.item = item;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int input) {

        // The creation time identifies the task for the image cleanup and the row delete.
        final long created = this.item.getData().created;

        // Get database
        if (SharedConfigHolder.sharedConfig == null) {
            // Create the shared helper on first use; later callers reuse the same instance.
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        final DatabaseHelper data = SharedConfigHolder.sharedConfig;

        // Delete image assets
        data.deleteImages(2, created, Collections.emptyList());

        // Delete task
        data.deleteSomedayTask(created);

        // The task's alarm is scheduled under its row id.
        qu.deleteAlarm(this.fragment.requireActivity(), (int) this.item.getData().id);

        // Show removed message
        Toast.makeText(this.fragment.requireActivity(), R.string.label_task_removed, Toast.LENGTH_LONG).show();

        // Remove from recycler view
        this.fragment.getAdapter().removeItem(this.position);

        // The position was captured when the dialog was built and is used unchanged here.
        this.fragment.getAdapter().notifyItemRangeRemoved(position, 1);

        // Refresh the list after the removal
        this.fragment.getBinding().recyclerView.post(new SomedayListRefreshRunnable(this.fragment));

        // Show the empty view when no tasks remain
        if (this.fragment.getAdapter().getItemCount() == 0) {
            this.fragment.getBinding().titleText.setVisibility(View.VISIBLE);
        }
    }

}
