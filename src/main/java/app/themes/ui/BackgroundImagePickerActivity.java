/*
 * Lets the user pick a background image from the camera or the gallery and hands the result on.
 * requestStoragePermissionThenShowDialog is the entry point: on older platforms it may first
 * request storage access, and onRequestPermissionsResult continues the flow by showing the source
 * dialog once that is granted. The dialog starts openCamera or openGallery, which lock the
 * orientation and launch an external activity with request code 1 or 2. onActivityResult unlocks
 * the orientation and routes by that code. imageUri is the state shared between openCamera and the
 * camera branch of onActivityResult.
 */
package app.themes.ui;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syvonix.dailypositivefocus.R;

import advertiser.RewardedAdActivity;
import app.data.someday.ThemeTextKt;
import app.data.someday.UriFileResolver;
import ads.QuoteViewModel;
import app.prefs.util.m;

import timber.log.Timber;

/**
 * Activity that allows to select a background image from album or camera.
 *
 * On Android 10 and lower the storage permission is requested first.
 *
 * The selected image goes to the quote listener when one is set,
 * otherwise it replaces the own background image.
 */
public class BackgroundImagePickerActivity extends RewardedAdActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by openCamera to the new media entry the camera writes into, and read back in the
     * request code 1 branch. It is null until the camera is first opened, or when the insert
     * returned null.
     */
    public Uri imageUri;

    /**
     * Open gallery.
     */
    public static void openGallery(BackgroundImagePickerActivity activity, DialogInterface dialog, int which) {
        // The dialog and which parameters fit the dialog button callback and are not read. Request
        // code 2 is what onActivityResult routes to the gallery branch.
        try {
            // keep the current orientation until the result arrives
            activity.lockOrientation();
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            activity.startActivityForResult(galleryIntent, 2);
        } catch (Exception e) {
            Timber.e(e);
            // If starting the activity throws, for example when no app handles the intent, the
            // lock set above is released so the screen does not stay fixed.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Open camera.
     */
    public static void openCamera(BackgroundImagePickerActivity activity, DialogInterface dialog, int which) {
        // Request code 1 marks the camera result, and onActivityResult reads the photo from
        // imageUri rather than from the returned intent.
        try {
            // Inserting empty ContentValues creates a new image entry and returns its Uri, and the
            // camera stores the full photo there because that Uri is passed as EXTRA_OUTPUT. If
            // insert returns null, the camera branch of onActivityResult stops early.
            activity.imageUri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues()
            );

            // keep the current orientation until the result arrives
            activity.lockOrientation();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
            activity.startActivityForResult(cameraIntent, 1);
        } catch (Exception e) {
            Timber.e(e);
            // Releases the lock on failure, as openGallery does, so a failed launch leaves
            // rotation free.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Lock device orientation in Activity.
     */
    private void lockOrientation() {
        // Reads the current configuration so the lock keeps whatever orientation the user holds
        // now. The SENSOR variants still allow the opposite side, such as turning landscape by 180
        // degrees.
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                // lock landscape
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                // lock portrait
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Show dialog to resolve image source.
     */
    public final void showImageSourceDialog() {
        // The positive button leads to the camera and the neutral button to the gallery. The
        // negative button has an empty handler, so it only closes the dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_DailyPositive_Dialog_Alert);
        builder.setTitle(getString(R.string.label_take_new_photo));
        builder.setNegativeButton(getString(R.string.label_cancel), (dialog, which) -> {
        });
        // open camera
        builder.setPositiveButton(getString(R.string.label_take_new_photo_yes), (dialog, which) -> openCamera(this, dialog, which));
        // open gallery
        builder.setNeutralButton(getString(R.string.label_take_new_photo_no), (dialog, which) -> openGallery(this, dialog, which));
        builder.show();
    }

    /**
     * Request the external storage permission on Android 10 and lower,
     * otherwise show the image source dialog.
     */
    public final void requestStoragePermissionThenShowDialog() {
        // From Android 11 on the dialog opens straight away. Below that, the
        // WRITE_EXTERNAL_STORAGE grant is checked first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            // check for external storage permissions
            int permissionCheck = ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            );

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                    // Request code 1 matches the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1
                    );

                    // the dialog is shown once the permission is granted
                    return;
                }
            }
        }

        // Reached on Android 11 and newer, or when the permission is already granted.
        showImageSourceDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // once the image is resolved the requested orientation is not needed anymore
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // The unlock above runs before any return, so a cancelled pick or an unknown request code
        // still frees the orientation. resolvedValue is assigned only in the two branches that
        // reach the final save.
        String resolvedValue;

        switch (requestCode) {

            // Gallery result: the picked image is the URI carried in the result intent.
            case 2: {
                // A cancelled pick changes nothing, and the current background stays.
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri selectedImageUri = data.getData();
                if (selectedImageUri == null) {
                    return;
                }

                // When the view model holds a quote listener, the image goes to it with the flag
                // false, and the method returns before the old background or the stored value is
                // touched. Otherwise the own background is replaced.
                QuoteViewModel model = new ViewModelProvider(this).get(QuoteViewModel.class);
                UriFileResolver resolver = new UriFileResolver();

                if (model.getQuote() != null) {
                    QuoteViewModel.QuoteListener quoteListener = model.getQuote();
                    if (quoteListener == null) {
                        return;
                    }
                    // notify quote listener
                    quoteListener.onQuoteChanged(resolver.resolveFilePath(this, selectedImageUri, false));
                    return;
                }

                // remove old background image
                try {
                    // The old file is removed before the new image is resolved. Any exception here
                    // is swallowed, so the new path is still resolved and saved.
                    String filePath = m.getOwnBackground(this);
                    if (ThemeTextKt.deleteFile(filePath)) {
                        Timber.d("deleteOldOwnImage deleted: %s", filePath);
                    }
                } catch (Exception e) {
                    // ignore, no background was used before
                }

                // The own-background path passes true where the quote path passes false, and only
                // the fileName of the result is kept. A null name becomes an empty string, so the
                // value handed to the save is never null.
                resolvedValue = resolver.resolveFilePath(this, selectedImageUri, true).fileName;
                if (resolvedValue == null) {
                    resolvedValue = "";
                }
                break;
            }

            // Camera result: the returned intent is not read, because the photo was written to
            // imageUri. A missing imageUri therefore ends the method.
            case 1: {
                if (resultCode != RESULT_OK || imageUri == null) {
                    return;
                }

                // Same routing as the gallery branch, with imageUri in place of the picked URI.
                QuoteViewModel model = new ViewModelProvider(this).get(QuoteViewModel.class);
                UriFileResolver resolver = new UriFileResolver();

                if (model.getQuote() != null) {
                    QuoteViewModel.QuoteListener quoteListener = model.getQuote();
                    if (quoteListener == null) {
                        return;
                    }
                    // notify quote listener
                    quoteListener.onQuoteChanged(resolver.resolveFilePath(this, imageUri, false));
                    return;
                }

                // remove old background image
                try {
                    String filePath = m.getOwnBackground(this);
                    if (ThemeTextKt.deleteFile(filePath)) {
                        Timber.d("deleteOldOwnImage deleted: %s", filePath);
                    }
                } catch (Exception e) {
                    // ignore, no background was used before
                }

                resolvedValue = resolver.resolveFilePath(this, imageUri, true).fileName;
                if (resolvedValue == null) {
                    resolvedValue = "";
                }
                break;
            }

            // Any other request code returns without saving anything.
            default:
                return;
        }

        // persist own background path
        m.saveStringPreference(this, "PREFERENCES_OWN_BACKGROUND", resolvedValue);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);

        switch (requestCode) {
            // storage access dialog
            case 1:
                // An empty results array, as on an interrupted request, shows nothing. A denial
                // also shows nothing, so the user must start the flow again, which asks for the
                // permission anew.
                if (grantedResults.length != 0
                        && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                }
                break;
        }
    }
}
