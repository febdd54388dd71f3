/*
 * Shares a screenshot of the current screen when clicked. It hides the fragment's share, like and
 * write buttons, and the NotificationActivity's buttons, so they stay out of the capture. It then
 * renders the window's root view into a bitmap and writes it as a JPEG into the app's private
 * files folder. The file is offered to other apps through a share chooser using a FileProvider
 * content URI. Afterwards the buttons are restored, and the like button returns only for
 * affirmations.
 */
package app.notifications.ui

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.notifications.NotificationActivity
import java.io.File
import java.io.FileOutputStream

class ScreenshotShareListener(private val fragment: PositivitySlideFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        // Hide the activity's buttons before taking the screenshot.
        if (fragment.activity is NotificationActivity)
            (fragment.activity as NotificationActivity).setButtonsVisible(false)

        // Hide the fragment's buttons.
        val binding = fragment.binding
        binding.shareButton.visibility = View.GONE
        binding.likeButton.visibility = View.GONE
        binding.writeButton.visibility = View.GONE

        val v1: View = fragment.requireActivity().window.decorView
            .findViewById(android.R.id.content)
        // The capture is taken from the window's root view after the buttons were hidden, so they
        // are absent from the image.
        v1.rootView.isDrawingCacheEnabled = true
        val bmp = Bitmap.createBitmap(v1.rootView.drawingCache)
        v1.rootView.isDrawingCacheEnabled = false

        var photo: File? = null
        if (bmp != null) {
            val fileName = fragment.getString(R.string.screenshot_file_name)
            val fullPath = fragment.requireActivity().filesDir.absolutePath +
                    "/dailypositivefocus"
            val folder = File(fullPath)
            if (!folder.exists()) folder.mkdirs()
            // Every share writes to the same path, because the file name comes from a fixed string
            // resource, so each capture overwrites the previous one.
            photo = File(fullPath, fileName)
            try {
                val os = FileOutputStream(photo)
                // The image is saved as a JPEG at quality 85. Any failure while writing clears
                // photo, so no share is attempted.
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, os)
                os.flush()
                os.close()
            } catch (e: Exception) {
                e.printStackTrace()
                photo = null
            }
            if (photo != null) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // The authority is the package name plus ".provider". It must match a provider
                // declared for the app, or getUriForFile throws outside the try block.
                val uriToImage = FileProvider.getUriForFile(
                        fragment.requireActivity(),
                    fragment.requireActivity().applicationContext.packageName +
                                ".provider",
                        photo)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage)
                shareIntent.setDataAndType(uriToImage, "image/*")
                // This grants the receiving app read access to the URI of the otherwise private
                // file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    fragment.startActivity(Intent.createChooser(shareIntent, fragment
                        .getString(R.string.label_share_screenshot)))
                } catch (e: Exception) {
                    Toast.makeText(fragment.context,
                        fragment.getString(R.string.label_share_screenshot_error),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Show the activity's buttons again.
        if (fragment.activity is NotificationActivity)
            (fragment.activity as NotificationActivity).setButtonsVisible(true)

        // This is also reached when the bitmap is null, the write failed or the chooser failed to
        // start, so the buttons come back in those cases.
        binding.shareButton.visibility = View.VISIBLE
        // The like button returns only for affirmations.
        binding.likeButton.visibility = if (fragment.isAffirmation) View.VISIBLE
            else View.GONE
        binding.writeButton.visibility = View.VISIBLE
    }
}
