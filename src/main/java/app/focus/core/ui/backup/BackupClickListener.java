/*
 * Flushes the database's write-ahead log, streams the database file into a private folder, and
 * hands a content URI for that copy to a system chooser. If the copy fails, it logs, shows a toast
 * and stops before sharing.
 */
package app.focus.core.ui.backup;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.backup.BackupAndRestoreFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.SharedConfigHolder;
import timber.log.Timber;

/**
 * Backs up the app's data: copies the database file to filesDir/dailypositivefocus and shares the
 * copy through the FileProvider, as the PDF export does.
 */
public final class BackupClickListener implements View.OnClickListener {
    public final BackupAndRestoreFragment fragment;

    public BackupClickListener(BackupAndRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws if the fragment is detached, so clicks must arrive while it is
        // attached.
        Context context = fragment.requireContext();
        File database = context.getDatabasePath(SharedConfigHolder.sharedConfig.getDatabaseName());
        // Writes pending log pages into the database file, so the copy holds every saved change.
        Cursor cursor = SharedConfigHolder.sharedConfig.getWritableDatabase()
                .rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        cursor.moveToFirst();
        cursor.close();
        File folder = new File(context.getFilesDir(), "dailypositivefocus");
        // The result is ignored: if the folder is missing, the FileOutputStream below throws, and
        // the catch handles it.
        folder.mkdirs();
        File backup = new File(folder, database.getName());
        try (InputStream in = new FileInputStream(database); OutputStream out = new FileOutputStream(backup)) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the count read is written, so a short last chunk, e.g. 3000 bytes, is copied
            // exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Timber.e(e);
            Toast.makeText(context, R.string.label_backup_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // getUriForFile throws IllegalArgumentException if no configured provider path covers the
        // file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", backup);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setDataAndType(uri, "application/octet-stream");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.label_backup_share)));
    }
}
