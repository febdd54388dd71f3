/*
 * Robolectric tests that commit an image URI to the add-task screen, as a keyboard would, and read
 * the first FileBackupPair from the screen's view model. A content URI served by the app's
 * FileProvider is copied into a full image plus a smaller backup image, with EXIF rotation applied
 * to the pixels. External-storage document URIs are instead turned into file paths on the primary
 * volume or on a card. Native graphics mode makes BitmapFactory and Bitmap.compress encode and
 * decode real pixels, which the size checks depend on.
 */
package com.syvonix.dailypositivefocus.ui.someday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.data.someday.FileBackupPair;

import com.syvonix.dailypositivefocus.FileProviderCache;
import com.syvonix.dailypositivefocus.MainActivity;
import com.syvonix.dailypositivefocus.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Images handed to a task's add screen from the keyboard, copied or found where they lie. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SomedayTaskImagesTest {
    /**
     * Authority of the external storage documents provider. It is used both for the registered
     * provider and for the document URIs built in the test.
     */
    private static final String STORAGE = "com.android.externalstorage.documents";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Cleared before each test, so getUriForFile does not reuse path mappings built for another
     * test's files directory.
     */
    @Before
    public void clearFileProviderCache() throws ReflectiveOperationException {
        FileProviderCache.clear();
    }

    private static void idle() {
        // Advances the clock by 100 ms, so posts with a short delay run as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The image the add screen holds after the keyboard commits this content. */
    private FileBackupPair attach(Uri content) {
        // Each call builds a new activity, so the two attaches in the storage test run on separate
        // screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The last fragment in the host's child manager is the add screen that was just navigated
        // to.
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main).navigate(R.id.nav_task_edit);
        idle();
        List<Fragment> shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getFragments();
        ModifySomedayTaskFragment edit = (ModifySomedayTaskFragment) shown.get(shown.size() - 1);
        // The description declares image/jpeg and there is no link URI. The list is read without
        // idling afterwards, so the image must already be in it when the call returns.
        edit.onContentCommitted(new InputContentInfoCompat(content, new ClipDescription("image", new String[]{"image/jpeg"}), null));
        // Takes index 0, so this relies on the screen starting with no images.
        return edit.viewModel.imageList.getValue().get(0);
    }

    private static Bitmap decode(String path) throws IOException {
        // Reads the whole file before decoding. A file that is not an image decodes to null, and
        // the size asserts then throw.
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The device's external storage documents provider, which the app reads paths from. */
    private void installStorageProvider() {
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = "com.android.externalstorage";
        provider.name = "com.android.externalstorage.ExternalStorageProvider";
        provider.authority = STORAGE;
        // The provider entry and its PROVIDER_INTERFACE intent filter make the package manager
        // report this authority as a documents provider, which DocumentsContract checks before it
        // treats a URI as a document URI.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    @Test
    public void aPhotoTurnedByItsOrientationTagGetsAThumbnailOfTheTurnedShape() throws Exception {
        File photo = new File(app.getFilesDir(), "orig/camera.jpg");
        // The mkdirs assert requires that the directory does not exist yet.
        assertTrue(photo.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400 by 200 landscape JPEG at quality 90.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Only the tag changes, not the pixels. A 90 degree turn makes the displayed shape 200
        // wide by 400 tall.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Uri content = FileProvider.getUriForFile(app, "com.syvonix.dailypositivefocus.provider", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // Every open gets a new stream over the same bytes, so the code may read the URI more than
        // once, for example once for EXIF and once for pixels.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(bytes));
        FileBackupPair copied = attach(content);

        Bitmap full = decode(copied.fileName);
        // The copy stores the turned pixels, so width and height are swapped from 400 by 200 to
        // 200 by 400.
        assertEquals(200, full.getWidth());
        assertEquals(400, full.getHeight());
        Bitmap thumbnail = decode(copied.backupFileName);
        // The backup keeps the turned 1:2 shape at 180 by 360.
        assertEquals(180, thumbnail.getWidth());
        assertEquals(360, thumbnail.getHeight());
    }

    @Test
    public void storageDocumentsAreFoundOnThePrimaryVolumeAndOnACard() throws Exception {
        installStorageProvider();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        // The file must exist on the primary volume for its path to be checked. Both mkdirs and
        // createNewFile must succeed.
        assertTrue(photo.getParentFile().mkdirs() && photo.createNewFile());

        // The primary document id maps to the external storage directory plus the path after the
        // colon.
        assertEquals(photo.getPath(), attach(DocumentsContract.buildDocumentUri(STORAGE, "primary:DCIM/a.jpg")).fileName);
        // Any other volume id maps to /storage/<id>/<path>. That file is never created, so the
        // path comes from the document id string alone.
        assertEquals("/storage/1234-5678/Pics/b.jpg",
                attach(DocumentsContract.buildDocumentUri(STORAGE, "1234-5678:Pics/b.jpg")).fileName);
    }
}
