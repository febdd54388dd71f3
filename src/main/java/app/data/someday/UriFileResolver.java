/*
 * Copies images and other files picked through content and file URIs into the app's private files
 * directory, and returns the stored paths as a FileBackupPair of a main path and a thumbnail path;
 * empty strings mean nothing was stored. resolveFilePath picks a route by URI authority and
 * scheme. Some routes only return an existing path, while others go through copyContentUri or
 * straight to writeImageFile. On Android N and later, writeImageFile reads the EXIF orientation of
 * JPEG and PNG sources, scales them to a density-based bound from getMaxImageSize, rotates them
 * upright and recompresses them; other files are copied byte for byte. createUniqueFile picks the
 * destination name in one of two folders.
 */
package app.data.someday;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.syvonix.dailypositivefocus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

import timber.log.Timber;

/**
 * Has no fields, so every method works only on its arguments and one instance can serve any number
 * of calls.
 */
public final class UriFileResolver {

    /**
     * Copies a content URI through writeImageFile under the provider's display name. A null query
     * cursor or a null stream leaves the result as the empty pair created first, so callers should
     * test for empty paths rather than catch exceptions.
     */
    public final FileBackupPair copyContentUri(
            Context context,
            Uri uri,
            boolean shouldResize
    ) {
        FileBackupPair filePair = new FileBackupPair("", "");
        Cursor returnCursor = context.getContentResolver().query(
                uri,
                new String[]{
                        OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
                },
                null,
                null,
                null
        );
        try {
            // A null cursor throws here and is caught below, so the URI is treated as unreadable.
            Objects.requireNonNull(returnCursor);
            returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            // This stream is handed on to writeImageFile, which reads and closes it while storing
            // the copy.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                ContentResolver cR = context.getContentResolver();
                String fileName = getDisplayName(cR, uri);
                filePair = writeImageFile(context, inputStream, uri, fileName, shouldResize);
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (returnCursor != null) returnCursor.close();
        }
        return filePair;
    }

    /**
     * Stores one file from inputStream and returns its paths. The second path is the separate
     * thumbnail when one was written, the main path again when shouldResize is set, and empty
     * otherwise. A failure caught by the outer handler yields two empty paths.
     */
    public final FileBackupPair writeImageFile(
            Context context,
            InputStream inputStream,
            Uri uri,
            String fileName,
            boolean shouldResize
    ) {
        File helperFile = null;
        try {
            boolean isCompressed = false;
            File file = null;
            FileOutputStream outputStream;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentResolver cR = context.getContentResolver();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The extension comes from the provider's MIME type, not from fileName. For
                // example, image/jpeg gives jpg, and an unknown type gives an empty string, which
                // falls into the plain copy.
                String filetype = mime != null ? mime.getExtensionFromMimeType(cR.getType(uri)) : null;
                filetype = filetype == null ? "" : filetype;
                if (filetype.equalsIgnoreCase("jpg") || filetype.equalsIgnoreCase(
                        "jpeg"
                ) || filetype.equalsIgnoreCase("png")) {
                    isCompressed = true;
                }
                // shouldResize picks the folder: resized images go to the app's named folder,
                // unscaled ones to orig.
                file = createUniqueFile(context, fileName, shouldResize);
                if (isCompressed) {
                    Matrix matrix = new Matrix();
                    // EXIF is read from a second stream so the first stream stays unread for
                    // BitmapFactory below.
                    InputStream input = context.getContentResolver().openInputStream(uri);
                    if (input != null) {
                        ExifInterface ei = new ExifInterface(input);
                        int orientation = ei.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED
                        );
                        float rotation = 0f;
                        // Only the three pure rotations are honored; undefined, normal and
                        // mirrored orientations leave the rotation at 0 degrees.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90: {
                                rotation = 90f;
                                break;
                            }
                            case ExifInterface.ORIENTATION_ROTATE_180: {
                                rotation = 180f;
                                break;
                            }
                            case ExifInterface.ORIENTATION_ROTATE_270: {
                                rotation = 270f;
                                break;
                            }
                        }
                        matrix.postRotate(rotation);
                        input.close();
                    }
                    try {
                        float maxImageSize = getMaxImageSize(context, shouldResize);
                        // A stream the decoder cannot read gives a null bitmap, and the getWidth
                        // call below then throws into the byte-copy fallback.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        //scaling bitmap to fit within a max x max area
                        float originalWidth;
                        float originalHeight;
                        // The longer side is capped at maxImageSize and the other side is kept in
                        // proportion. For example, 4000x3000 with a bound of 960 becomes 960x720,
                        // while images already within the bound keep their size.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            if (bitmap.getWidth() > maxImageSize) {
                                originalWidth = maxImageSize;
                                originalHeight = bitmap.getHeight() * maxImageSize / bitmap
                                        .getWidth();
                            } else {
                                originalWidth = bitmap.getWidth();
                                originalHeight = bitmap.getHeight();
                            }
                        } else {
                            if (bitmap.getHeight() > maxImageSize) {
                                originalHeight = maxImageSize;
                                originalWidth = bitmap.getWidth() * maxImageSize / bitmap
                                        .getHeight();
                            } else {
                                originalWidth = bitmap.getWidth();
                                originalHeight = bitmap.getHeight();
                            }
                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) originalWidth, (int) originalHeight, true);
                        // Rotation runs after scaling, so the matrix works on the smaller bitmap;
                        // for 90 and 270 degrees the result has width and height swapped.
                        Bitmap rotatedBitmap = Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.getWidth(),
                                bitmap.getHeight(),
                                matrix,
                                true
                        );
                        outputStream = new FileOutputStream(file);
                        // The main output is always JPEG at quality 70, whatever the source format
                        // was.
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                        outputStream.close();
                        //the resized image doubles as its own thumbnail
                        if (shouldResize) return new FileBackupPair(file.getPath(), file.getPath());

                        //we need a smaller one for thumbnail
                        //max 360x360
                        if (originalWidth > originalHeight) {
                            // Continuing the example, 960x720 becomes a 360x270 thumbnail, while a
                            // scaled image already within 360 keeps its size.
                            if (originalWidth > 360) {
                                originalHeight = originalHeight * 360 / originalWidth;
                                originalWidth = 360;
                            }
                        } else {
                            if (originalHeight > 360) {
                                originalWidth = originalWidth * 360 / originalHeight;
                                originalHeight = 360;
                            }
                        }

                        try {
                            // A 90 or 270 degree turn swapped the sides of rotatedBitmap, so the
                            // thumbnail takes them swapped as well.
                            boolean turned = rotatedBitmap.getWidth() != bitmap.getWidth();
                            // With a 90 degree turn in the example, rotatedBitmap is 720x960 and
                            // the thumbnail is scaled to 270x360.
                            bitmap = Bitmap.createScaledBitmap(
                                    rotatedBitmap,
                                    (int) (turned ? originalHeight : originalWidth),
                                    (int) (turned ? originalWidth : originalHeight),
                                    true
                            );
                            // Passing true puts the thumbnail in the resized-image folder, where
                            // it gets its own counted name if fileName is already taken there; it
                            // is written at quality 90.
                            helperFile = createUniqueFile(context, fileName, true);
                            outputStream = new FileOutputStream(helperFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            outputStream.close();
                        } catch (Exception e) {
                            // A thumbnail failure still returns the full image, with an empty
                            // second path.
                            Timber.e(e);
                            helperFile = null;
                        }
                    } catch (Exception ignored) {
                        //processing failed, copy the original bytes instead
                        outputStream = new FileOutputStream(file);
                        InputStream fallbackInput = context.getContentResolver().openInputStream(uri);
                        int count;
                        byte[] buffer = new byte[1024];
                        while ((count = Objects.requireNonNull(fallbackInput).read(buffer)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                        fallbackInput.close();

                        outputStream.close();
                    }
                } else {
                    // Non-image types are copied unchanged in 1 KB chunks; the finally block
                    // closes both streams even when a read or write fails.
                    outputStream = new FileOutputStream(file);
                    try {
                        int count;
                        byte[] buffer = new byte[1024];
                        while ((count = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                    } finally {
                        inputStream.close();
                        outputStream.close();
                    }
                }
            } else {
                // Before Android N, every type is copied unchanged into the orig folder and no
                // thumbnail is made.
                file = createUniqueFile(context, fileName, false);
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                inputStream.close();
                outputStream.close();
            }

            return new FileBackupPair(
                    file.getPath(),
                    helperFile != null ? helperFile.getPath() : (shouldResize ? file.getPath() : "")
            );
        } catch (Exception e) {
            Timber.e(e);
        }
        return new FileBackupPair("", "");
    }

    /**
     * Returns an unused destination File without creating it. Only the folder is made, one level
     * below the files directory.
     */
    public final File createUniqueFile(Context context, String fileFirst, boolean shouldResize) {
        File dir;
        if (shouldResize) {
            dir = new File(context.getFilesDir().toString() + "/dailypositivefocus/");
        } else {
            dir = new File(context.getFilesDir().toString() + "/orig/");
        }
        if (!dir.exists()) dir.mkdir();

        // Keeping only the last path segment means a provider name such as a/b.jpg lands as b.jpg
        // directly in dir.
        fileFirst = baseName(fileFirst);
        String fileName = fileFirst;
        String fileExt;
        // The extension keeps its dot, so photo.jpg splits into photo and .jpg, archive.tar.gz
        // into archive.tar and .gz, and a name without a dot has an empty extension.
        if (fileName.lastIndexOf('.') != -1) {
            fileExt = fileName.substring(fileName.lastIndexOf('.'));
        } else {
            fileExt = "";
        }
        String fileStr;
        if (fileName.lastIndexOf('.') != -1) {
            fileStr = fileName.substring(0, fileName.lastIndexOf('.'));
        } else {
            fileStr = fileName;
        }

        //keep file names at most 127 characters long
        if ((fileStr + fileExt).length() > 127) {
            // An over-long name is replaced by a timestamp name that keeps the extension. fileStr
            // still holds the long stem, so counted names in the loop also fall back to
            // timestamps.
            fileFirst = "file" + System.currentTimeMillis() + fileExt;
        }

        File creationFile = new File(dir, fileFirst);
        int fileCounter = 0;
        // Counts up until a free name is found: with photo.jpg and photo(1).jpg present, the
        // result is photo(2).jpg.
        while (creationFile.exists()) {
            fileCounter++;
            String fileLast = fileStr + "(" + fileCounter + ")" + fileExt;
            if (fileLast.length() > 127) {
                fileLast = "file" + System.currentTimeMillis() + fileExt;
            }

            creationFile = new File(dir, fileLast);
        }

        return creationFile;
    }

    /**
     * Returns the provider's display name, or an empty string when the query returns no cursor.
     */
    public final String getDisplayName(ContentResolver resolver, Uri fileUri) {
        String fileName = "";
        // A null projection asks for all columns, so the name column is then located by its name.
        Cursor returnCursor = resolver.query(
                fileUri, null, null, null, null
        );
        if (returnCursor != null) {
            try {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                fileName = returnCursor.getString(nameIndex);
            } finally {
                returnCursor.close();
            }
        }
        return fileName;
    }

    /**
     * Maps a picked URI to stored paths by authority and scheme. Some branches only return an
     * existing filesystem path with an empty thumbnail path; others copy the content into app
     * storage. URIs that match no branch, including document URIs of other authorities, give two
     * empty paths.
     */
    public final FileBackupPair resolveFilePath(
            Context context,
            Uri uri,
            boolean shouldResize
    ) {
        try {
            // DocumentProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                // For these two authorities the name comes straight from the document cursor and
                // the content goes through writeImageFile, since no local path is derived.
                if ("com.google.android.apps.docs.storage".equals(uri.getAuthority())
                        || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority())) {
                    Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                    Objects.requireNonNull(returnCursor);
                    FileBackupPair filePair = new FileBackupPair("", "");
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    try {
                        returnCursor.moveToFirst();
                        String fileName = returnCursor.getString(nameIndex);
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            filePair = writeImageFile(
                                    context,
                                    inputStream,
                                    uri,
                                    fileName,
                                    shouldResize
                            );
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    } finally {
                        returnCursor.close();
                    }
                    return filePair;
                }
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(":", -1);
                    // "primary:DCIM/a.jpg" maps to the external storage root plus "/DCIM/a.jpg".
                    // Any other volume id, e.g. "1234-5678:Pics/a.jpg", becomes
                    // "/storage/1234-5678/Pics/a.jpg". No thumbnail path is given.
                    return "primary".equalsIgnoreCase(split[0])
                            ? split.length > 1
                            ? new FileBackupPair(Environment.getExternalStorageDirectory() + "/" + split[1], "")
                            : new FileBackupPair(Environment.getExternalStorageDirectory() + "/", "")
                            : new FileBackupPair("/storage/" + docId.replace(":", "/"), "");
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) { // DownloadsProvider
                    // A FileNotFoundException from opening the descriptor leaves this method
                    // unchecked through sneakyThrow; a null descriptor falls through to the empty
                    // result.
                    ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null);
                    if (pfd != null) {
                        // Closing this stream closes the descriptor as well.
                        FileInputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
                        return writeImageFile(
                                context,
                                inputStream,
                                uri,
                                getDisplayName(context.getContentResolver(), uri),
                                shouldResize
                        );
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) { // MediaProvider
                    DocumentsContract.getDocumentId(uri);

                    // Media documents are copied under their display name, like any other content
                    // URI.
                    return copyContentUri(context, uri, shouldResize);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For this photos authority the last path segment is returned as the path itself,
                // without copying; other content URIs are copied.
                return "com.google.android.apps.photos.content".equals(uri.getAuthority())
                        ? new FileBackupPair(Objects.requireNonNull(uri.getLastPathSegment()), "")
                        : copyContentUri(context, uri, shouldResize);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // File URIs already name a local path, which is returned as is.
                return new FileBackupPair(Objects.requireNonNull(uri.getPath()), "");
            }
            return new FileBackupPair("", "");
        } catch (FileNotFoundException e) {
            // sneakyThrow is given a return type so this throw statement ends the flow for the
            // compiler; the call itself never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * Picks the bound for the longest side from screen density, from whether the device counts as
     * a tablet, and from shouldResize, which selects the larger bound. For example, 320 dpi on a
     * phone gives 720 with shouldResize false and 1120 with it true; densities above 640 keep the
     * 960 default.
     */
    public final float getMaxImageSize(Context context, boolean shouldResize) {
        float maxSize = 960f;
        //check device display metrics
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi >= 0 && densityDpi <= 159) {
            //ldpi, mdpi
            Timber.d("DisplayMetrics.DENSITY_MEDIUM or DENSITY_LOW");
            if (shouldResize || context.getResources().getBoolean(R.bool.isTablet)) {
                maxSize = 720f;
            } else {
                maxSize = 540f;
            }
        } else if (densityDpi >= 160 && densityDpi <= 319) {
            //hdpi
            Timber.d("DisplayMetrics.DENSITY_HIGH");
            maxSize = shouldResize
                    ? 960f
                    : context.getResources().getBoolean(R.bool.isTablet) ? 840f : 640f;
        } else if (densityDpi >= 320 && densityDpi <= 419) {
            //xhdpi
            Timber.d("DisplayMetrics.DENSITY_XHIGH");
            maxSize = shouldResize
                    ? 1120f
                    : context.getResources().getBoolean(R.bool.isTablet) ? 960f : 720f;
        } else if (densityDpi >= 420 && densityDpi <= 540) {
            //xxhdpi
            Timber.d("DisplayMetrics.DENSITY_XXHIGH");
            maxSize = shouldResize
                    ? 1280f
                    : context.getResources().getBoolean(R.bool.isTablet) ? 1120f : 960f;
        } else if (densityDpi >= 480 && densityDpi <= 640) {
            //xxxhdpi
            Timber.d("DisplayMetrics.DENSITY_XXXHIGH");
            maxSize = shouldResize || context.getResources().getBoolean(R.bool.isTablet)
                    ? 1440f
                    : 1280f;
        }
        return maxSize;
    }

    // reduces a provider supplied name to its last path segment
    private static String baseName(String name) {
        // For a/b/c.jpg this keeps c.jpg; without a slash, lastIndexOf gives -1 and the whole name
        // is kept.
        String base = name.substring(name.lastIndexOf('/') + 1);
        // Empty and dot names cannot name a file inside the folder, so a timestamp name is used
        // instead.
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return "file" + System.currentTimeMillis();
        }
        return base;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, and T is inferred as RuntimeException at the
        // call site, so the checked exception is thrown unchanged without a throws clause.
        throw (T) thrown;
    }
}
