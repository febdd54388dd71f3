package app.data.someday;

import android.os.Build;
import android.os.Bundle;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.syvonix.dailypositivefocus.ui.utils.ImageEditText;

/**
 * Callback class used for images inside of a {@link ImageEditText}
 *
 * @see InputConnectionCompat.OnCommitContentListener
 */
public final class ImageInputCallback implements InputConnectionCompat.OnCommitContentListener {
    /**
     * EditText used to display an image
     *
     * @see ImageEditText
     */
    public final ImageEditText editText;

    /**
     * @param edit EditText to be used for this callback
     */
    public ImageInputCallback(final ImageEditText edit) {
        editText = edit;
    }

    /**
     * @param inputContentInfo Content information of the image
     * @param flags            Flags of the committed content
     * @param opts             Options of the committed content
     * @return false if the read permission could not be requested, true otherwise
     */
    @Override
    public boolean onCommitContent(final InputContentInfoCompat inputContentInfo,
                     final int flags, final Bundle opts) {
        final boolean supported;
        // supported is true only from API 25 (N_MR1) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            supported = true;
        } else {
            supported = false;
        }

        // flag 1 asks for read permission on the content
        if (supported && (flags & 1) != 0) {
            // A failure here returns false before the listener is reached, so content is never
            // delivered after a failed request.
            try {
                inputContentInfo.requestPermission();
            } catch (final Exception e) {
                return false;
            }
        }

        // Without a listener the permission is released instead, and true is still returned as if
        // it had been handled.
        if (editText.getListener() != null) {
            final ImageEditText.Listener imageEditTextListener = editText.getListener();
            if (imageEditTextListener != null) {
                imageEditTextListener.onContentCommitted(inputContentInfo);
            }
        } else {
            inputContentInfo.releasePermission();
        }
        return true;
    }
}
