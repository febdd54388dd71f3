/*
 * When the user confirms a delete dialog, deletes the image files that the fragment's view model
 * holds, then leaves the task screen. It leaves either by finishing SomedayInfoActivity or by
 * popping the main navigation back stack.
 */
package app.someday.listeners

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.data.someday.deleteSavedFiles
import app.data.someday.hideKeyboard
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment
import com.syvonix.dailypositivefocus.ui.someday.SomedayInfoActivity
import timber.log.Timber

class SomedayDeleteDialogListener( private val someFragment: ModifySomedayTaskFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any exception while reading or deleting images is swallowed, so the screen is still left
        // afterwards.
        try {
            // delete the image files held by the view model
            val savedImages = someFragment.viewModel.getImages()
            if (savedImages != null) {
                for (imagePath in savedImages) {
                    // Only files that deleteSavedFiles reports as removed are logged.
                    if (deleteSavedFiles(imagePath)) {
                        Timber.d("onRemoveImage deleted: %s", imagePath)
                    }
                }
            }
        } catch (ex: Exception) {
            // ignore
        }

        // end the Activity if the task is shown inside SomedayInfoActivity
        if (someFragment.requireActivity() is SomedayInfoActivity) {
            someFragment.requireActivity().finish()
        } else {
            // The cast below needs the activity to hold nav_host_fragment_content_main, and it
            // throws if that fragment is missing.
            someFragment.hideKeyboard()
            // navigate back
            val navHostFragment = someFragment.requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            navHostFragment.navController.popBackStack()
        }
    }

}
