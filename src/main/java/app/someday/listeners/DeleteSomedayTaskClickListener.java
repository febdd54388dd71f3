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

    public DeleteSomedayTaskClickListener(SomedayTaskItem item, SomedayTasksFragment fragment, int i) {
        this.item = item;
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int input) {

        // The creation time identifies the task for the image cleanup, the row delete and the qu.o
        // call.
        final long created = this.item.task.created;

        // Get database
        if (SharedConfigHolder.database == null) {
            // Create the shared helper on first use; later callers reuse the same instance.
            SharedConfigHolder.database = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        final DatabaseHelper data = SharedConfigHolder.database;

        // Delete image assets
        data.deleteImages(2, created, Collections.emptyList());

        // Delete task
        data.deleteSomedayTask(created);

        // Casting to int keeps only the low 32 bits of the creation time.
        qu.o(this.fragment.requireActivity(), (int) created);

        // Show removed message
        Toast.makeText(this.fragment.requireActivity(), R.string.label_task_removed, Toast.LENGTH_LONG).show();

        // Remove from recycler view
        this.fragment.getAdapter().d0(this.position);

        // The position was captured when the dialog was built and is used unchanged here.
        this.fragment.getAdapter().a_4.f(position, 1);

        // Refresh the list after the removal
        this.fragment.getBinding().taskList.post(new SomedayListRefreshRunnable(this.fragment));

        // Show the empty view when no tasks remain
        if (this.fragment.getAdapter().f() == 0) {
            this.fragment.getBinding().emptyView.setVisibility(View.VISIBLE);
        }
    }

}
