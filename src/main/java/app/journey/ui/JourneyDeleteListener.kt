/*
 * Handles the confirm button of a dialog that discards edits to a journey, then leaves the screen.
 * It first collects the image files recorded for the stored journey's date. Every image in the
 * view model that is not among those files is deleted, and any exception from this is swallowed.
 * It then closes a standalone JourneyInfoActivity, or hides the keyboard and pops the main nav
 * host.
 */
package app.journey.ui

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.SharedConfigHolder.sharedConfig
import app.data.someday.FileBackupPair
import app.data.someday.deleteSavedFiles
import app.data.someday.hideKeyboard
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoActivity
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment
import timber.log.Timber

class JourneyDeleteListener(val fragment: JourneyInfoFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val fragment = fragment
        // Files kept by the stored journey. If there is no journey, this stays empty and every
        // image file can be deleted.
        val list = ArrayList<FileBackupPair>()
        fragment.viewModel.journey?.let { journey ->
            list.addAll(sharedConfig.getImageFiles(1, journey.date))
        }
        try {
            // delete files that are not referenced by the stored journey
            fragment.viewModel.images?.forEach {
                // contains depends on FileBackupPair equality. Because of short-circuiting,
                // deleteSavedFiles runs only for images the journey does not keep, and the log
                // line runs only when it returns true.
                if (!list.contains(it) && deleteSavedFiles(it)) {
                    Timber.d("onRemoveImage deleted: %s", it)
                }
            }
        } catch (exp: Exception) {

        }
        // A standalone JourneyInfoActivity is closed as a whole. Otherwise the fragment lives in
        // the main nav host and one destination is popped.
        if (fragment.requireActivity() is JourneyInfoActivity) {
            fragment.requireActivity().finish()
        } else {
            fragment.hideKeyboard()
            val navHostFragment = fragment.requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            navHostFragment.navController.navigateUp()
        }
    }
}
