/*
 * Shows one journal image from a FileBackupPair as a FlexibleAdapter list item, with a remove
 * button that can be hidden. On each bind, getImagePath picks fileName if that file exists and
 * otherwise backupFileName. Glide then loads the chosen path through FillSpaceTransformation and
 * then 8-pixel RoundedCorners, with disk caching off. The remove button gets a
 * RemoveImageClickListener built around this item. equals compares only the wrapped
 * FileBackupPair, and hashCode adds up the hash codes of its two names.
 */
package app.journey.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import app.data.someday.FileBackupPair;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class JournalImageItem extends AbstractFlexibleItem {

    /**
     * Either name may be null; getImagePath checks fileName before backupFileName.
     */
    public final FileBackupPair file;
    /**
     * bindViewHolder does not call this listener; it hands the whole item to
     * RemoveImageClickListener.
     */
    public final ImageItemListener listener;
    /**
     * When false, each bind sets the remove button to GONE.
     */
    public final boolean removable;

    public interface ImageItemListener {
        void onImageRemoved(FileBackupPair item);
    }

    public final class ImageHolder extends FlexibleViewHolder {

        public final ImageView image;
        public final ImageButton removeButton;

        public ImageHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            // findViewById returns null if the id is absent, which leaves the field null; a view
            // of another type makes the cast throw ClassCastException.
            View imageView = view.findViewById(R.id.ownImage);
            image = (ImageView) imageView;
            View button = view.findViewById(R.id.removeButton);
            removeButton = (ImageButton) button;
        }

    }

    public JournalImageItem(FileBackupPair file, ImageItemListener listener, boolean removable) {
        this.file = file;
        this.listener = listener;
        this.removable = removable;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.journal_image_list_item;
    }

    @Override
    public boolean equals(Object other) {
        // Only file decides equality, so two items with different listeners or removable flags
        // compare equal.
        if (other instanceof JournalImageItem) return file.equals(((JournalImageItem) other).file);
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null name adds 0, and the sum ignores order; for example, swapping fileName and
        // backupFileName gives the same hash.
        if (file.fileName != null) result += file.fileName.hashCode();
        if (file.backupFileName != null) result += file.backupFileName.hashCode();
        return result;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ImageHolder(view, adapter);
    }

    /**
     * Binds only when getImagePath finds a file. With an empty path the holder is hidden, so no
     * image or remove button left by an earlier bind shows.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageHolder viewHolder = (ImageHolder) holder;
        String path = getImagePath();
        if (!path.isEmpty()) {
            // Visibility has to be reset to VISIBLE because a recycled holder may have been set to
            // GONE by an earlier bind that found no file.
            viewHolder.getContentView().setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load is bound to the application
            // lifecycle rather than to an activity or fragment.
            Context context = DailyPositiveFocusApplication.getAppContext();
            // The transformations run in order: first scale to the target height, then round the
            // corners. With disk caching off, each bind decodes from the file again.
            Glide.with(context)
                    .load(path)
                    .apply(
                            new RequestOptions()
                                    .transform(new FillSpaceTransformation(), new RoundedCorners(8))
                    )
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.image);
            viewHolder.removeButton.setVisibility(removable ? View.VISIBLE : View.GONE);
            // A new listener is set on every bind, which replaces any listener left by the item
            // this holder showed before.
            viewHolder.removeButton.setOnClickListener(new RemoveImageClickListener(this));
        } else {
            viewHolder.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Never returns null. For example, if fileName is set but missing on disk and backupFileName
     * exists, the backup path comes back; if neither file exists, the result is "".
     */
    public final String getImagePath() {
        if (file.fileName != null && new File(file.fileName).exists()) {
            return file.fileName;
        }
        if (file.backupFileName != null && new File(file.backupFileName).exists()) {
            return file.backupFileName;
        }
        return "";
    }

    // Scales the bitmap to the target height, keeping its aspect ratio.
    public static final class FillSpaceTransformation extends BitmapTransformation {

        /**
         * These bytes feed the cache key through updateDiskCacheKey(), so every instance gives the
         * same key, matching equals and hashCode.
         */
        public static final byte[] ID_BYTES;

        static {
            String debugString = "com.bumptech.glide.transformations.FillSpace";
            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = debugString.getBytes(charset);
            ID_BYTES = bytes;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        public Bitmap transform(BitmapPool pool,
                        Bitmap toTransform,
                        int outWidth,
                        int outHeight) {
            Bitmap bitmap = toTransform;
            // If the bitmap already has the exact target size, it is returned unchanged and no new
            // bitmap is made.
            if (toTransform.getWidth() != outWidth || toTransform.getHeight() != outHeight) {
                // Worked example: a 400x300 bitmap with outHeight 500 gives ratio 1.6667, so the
                // width is (int) 666.67 = 666. The result can be wider or narrower than outWidth.
                float ratio = ((float) outHeight) / toTransform.getHeight();
                int floating = (int) (ratio * toTransform.getWidth());
                bitmap = Bitmap.createScaledBitmap(toTransform, floating, outHeight, /*filter=*/true);
            }
            return bitmap;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof FillSpaceTransformation;
        }

        @Override
        public int hashCode() {
            return 722809441;
        }

    }
}
