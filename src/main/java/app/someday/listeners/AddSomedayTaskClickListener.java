/*
 * Handles the add-task tap. A RewardedAdActivity host shows its watch-ad dialog with argument 3
 * when qu.T passes for the context; every other case opens the task editor.
 */
package app.someday.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import advertiser.RewardedAdActivity;

public final class AddSomedayTaskClickListener implements View.OnClickListener {
    public final SomedayTasksFragment fragment;

    public AddSomedayTaskClickListener(SomedayTasksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // requireActivity and requireContext throw IllegalStateException if the fragment is
        // detached when the click lands.
        FragmentActivity activity = fragment.requireActivity();
        // Only a RewardedAdActivity host can show the watch-ad dialog. Any other host, or a false
        // result from T, opens the task editor directly.
        if (activity instanceof RewardedAdActivity) {
            Context context = fragment.requireContext();
            if (d.c.b.b.h.a.qu.T(context)) {
                ((RewardedAdActivity) activity).showWatchAdDialog(3, fragment);
                // Stops here so the task editor is not opened as well.
                return;
            } else {
                fragment.openTaskEditor();
            }
        } else {
            fragment.openTaskEditor();
        }
    }
}
