/*
 * Dialog click handler that removes the selected someday task. It deletes the task's images and
 * its task row, calls qu.deleteAlarm with the entry's id, shows a toast and closes the screen the
 * same way the image-discard listener does.
 */
package app.someday.listeners

import android.content.DialogInterface
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.SharedConfigHolder
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.someday.SomedayInfoActivity
import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment
import d.c.b.b.h.a.qu

class RemoveTaskClickListener(fragment: SomedayTaskInfoFragment) : DialogInterface.OnClickListener {
    val fragment: SomedayTaskInfoFragment
    override fun onClick(di: DialogInterface?, i: Int) {
        // With no selection, taskId stays 0, and the deletes and the qu.deleteAlarm call below still run
        // with 0. The alarm is cancelled under the row id it was scheduled with.
        var taskId = 0L
        val selectedImage = fragment.viewModel.getSelectedImage()
        if (selectedImage != null) {
            val sharedConfig = SharedConfigHolder.sharedConfig!!
            // When an entry is selected, its images are deleted here and then deleted again below
            // with the same created value.
            sharedConfig.deleteImages(
                2,
                selectedImage.created,
                emptyList()
            )
            taskId = selectedImage.created
        }

        val sharedConfig = SharedConfigHolder.sharedConfig!!
        // Images are deleted before the task row itself is removed.
        sharedConfig.deleteImages(2, taskId, emptyList())

        sharedConfig.deleteSomedayTask(taskId)

        // The deletes above use created, while this call uses the entry's id. Long.toInt keeps
        // only the low 32 bits, so an id beyond Int range maps to a different number.
        qu.deleteAlarm(fragment.requireActivity(), selectedImage?.id?.toInt() ?: 0)
        Toast.makeText(
            fragment.requireActivity(), R.string.label_task_removed,
            Toast.LENGTH_LONG
        ).show()

        // This tests fragment.context for the info activity, where the image-discard listener
        // tests requireActivity. The fallback pops the main nav host's back stack.
        if (fragment.context is SomedayInfoActivity) {
            (fragment.context as SomedayInfoActivity).finish()
        } else {
            val nav_host_fragment =
                fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            val navController = nav_host_fragment.navController
            navController.popBackStack()
        }
    }

    init {
        this.fragment = fragment
    }
}
