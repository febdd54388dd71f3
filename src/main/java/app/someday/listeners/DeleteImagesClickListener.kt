/*
 * Dialog click handler that deletes the image files the fragment's viewModel lists, except those
 * that sharedConfig.getImageFiles reports for the selected entry, and then leaves the screen. It
 * reads the fragment's viewModel and the global SharedConfigHolder, so sharedConfig must be set
 * before a click.
 */
package app.someday.listeners

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.SharedConfigHolder
import app.data.someday.FileBackupPair
import app.data.someday.deleteSavedFiles
import app.data.someday.hideKeyboard
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.someday.SomedayInfoActivity
import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment
import timber.log.Timber

class DeleteImagesClickListener(fragment: SomedayTaskInfoFragment) : DialogInterface.OnClickListener {
    val fragment: SomedayTaskInfoFragment
    override fun onClick(di: DialogInterface?, i: Int) {
        val selectedImages = ArrayList<FileBackupPair>()
        val selectedMessage = fragment.viewModel.getSelectedImage()
        if (selectedMessage != null) {
            val sharedConfig = SharedConfigHolder.sharedConfig!!
            // Files in this list are kept. With no selection it stays empty, so every image from
            // getImages is deleted.
            selectedImages.addAll(sharedConfig.getImageFiles(2, selectedMessage.created))
        }
        // Any exception here is swallowed: a failure stops the remaining deletes, but the screen
        // still closes.
        try {
            val images = fragment.viewModel.getImages()
            if (images != null) {
                for (fileBackupPair in images) {
                    // ArrayList.contains compares with equals, so a kept file must be equal to the
                    // FileBackupPair from the view model.
                    if (!selectedImages.contains(fileBackupPair)) {
                        val deleted = deleteSavedFiles(fileBackupPair)
                        if (deleted) {
                            Timber.d("onRemoveImage deleted: %s", fileBackupPair)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        // Inside SomedayInfoActivity the activity is finished. Otherwise the fragment sits in the
        // main nav host, and popping the back stack returns to the previous destination.
        if (fragment.requireActivity() is SomedayInfoActivity) {
            fragment.requireActivity().finish()
        } else {
            fragment.hideKeyboard()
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
