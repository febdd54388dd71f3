package ads;

import androidx.lifecycle.LiveData;

import c.s.c0;
import c.s.t;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.repository.SomedayTaskData;
import app.data.someday.FileBackupPair;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * images, deletingState and processingState are the same objects as imageList, deleting and
 * processing, typed as LiveData. Reads through either name always see the same value.
 */
public final class ImageViewModel extends c0 {
    public final t<Long> selectedImageId;
    public final t<List<FileBackupPair>> imageList;
    public final LiveData<List<FileBackupPair>> images;
    public final t<Boolean> deleting;
    public final LiveData<Boolean> deletingState;
    public final t<Boolean> processing;
    public final LiveData<Boolean> processingState;

    /**
     * selectedImageId starts at 0L, while the list and both flags start null.
     */
    public ImageViewModel() {
        t<Long> idData = new t<>();
        idData.h(0L);
        this.selectedImageId = idData;
        t<List<FileBackupPair>> listData = new t<>();
        listData.h(null);
        this.imageList = listData;
        this.images = this.imageList;
        t<Boolean> deletingData = new t<>();
        deletingData.h(null);
        this.deleting = deletingData;
        this.deletingState = this.deleting;
        t<Boolean> processingData = new t<>();
        processingData.h(null);
        this.processing = processingData;
        this.processingState = this.processing;
    }

    /**
     * Creates the list on first use and inserts at index 0, so the newest image comes first.
     * Duplicates are not checked.
     */
    public final void addImage(FileBackupPair imageUri) {
        if (this.imageList.d() == null) {
            this.imageList.h(new ArrayList());
        }
        List<FileBackupPair> list = this.imageList.d();
        if (list != null) {
            list.add(0, imageUri);
        }
    }

    public final Boolean getDeleting() {
        return this.deletingState.d();
    }

    /**
     * Returns null when there is no list or it is empty. Otherwise returns the most recently added
     * image.
     */
    public final FileBackupPair getFirstImage() {
        Collection collection = this.images.d();
        if (((collection == null || collection.isEmpty()) ? 1 : 0) != 0) {
            return null;
        }
        List<FileBackupPair> list = this.images.d();
        if (list != null) {
            return list.get(0);
        }
        return null;
    }

    public final List<FileBackupPair> getImages() {
        return this.images.d();
    }

    public final SomedayTaskData getSelectedImage() {
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        Long id = this.selectedImageId.d();
        // A null id is treated as 0.
        return databaseHelper.getSomedayTask(id == null ? 0L : id.longValue());
    }

    /**
     * Removes the first element equal to imageUri. Does nothing when there is no list or no match.
     */
    public final void removeImage(FileBackupPair imageUri) {
        if (this.imageList.d() == null) {
            return;
        }
        List<FileBackupPair> list = this.imageList.d();
        if (list != null) {
            list.remove(imageUri);
        }
    }

    /**
     * Selecting 0L can reload the list from the database, so the list is not always null
     * afterwards.
     */
    public final void reset() {
        this.deleting.h(Boolean.FALSE);
        this.imageList.h(null);
        selectImage(0L);
    }

    /**
     * The id is stored even when no task matches. The image list is replaced only when a task is
     * found; otherwise the previous list stays.
     */
    public final void selectImage(long imageId) {
        this.selectedImageId.h(Long.valueOf(imageId));
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        SomedayTaskData someday = databaseHelper.getSomedayTask(imageId);
        if (someday != null) {
            t<List<FileBackupPair>> listData = this.imageList;
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
            }
            DatabaseHelper databaseHelper2 = SharedConfigHolder.sharedConfig;
            listData.h(databaseHelper2.getImageFiles(2, someday.created));
        }
    }
}
