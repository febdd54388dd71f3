/*
 * Keeps, in LiveData, a selected id, a list of image file pairs, and deleting and processing flags
 * for one screen. selectImage stores the id and looks up its someday task in the shared
 * DatabaseHelper. When a task exists, it replaces the list with the image files found for the
 * task's created value. reset clears deleting, empties the list and selects id 0. addImage and
 * removeImage change the current list in place without setValue, so observers only see those edits
 * at the next setValue. images, deletingState and processingState are the same objects as the
 * mutable fields, typed as read-only LiveData.
 */
package ads;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.repository.SomedayTaskData;
import app.data.someday.FileBackupPair;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ImageViewModel extends ViewModel {
    public final MutableLiveData<Long> selectedImageId;
    public final MutableLiveData<List<FileBackupPair>> imageList;
    public final LiveData<List<FileBackupPair>> images;
    public final MutableLiveData<Boolean> deleting;
    public final LiveData<Boolean> deletingState;
    public final MutableLiveData<Boolean> processing;
    public final LiveData<Boolean> processingState;

    public ImageViewModel() {
        MutableLiveData<Long> idData = new MutableLiveData<>();
        // Starts at 0, the same id that reset selects.
        idData.setValue(0L);
        this.selectedImageId = idData;
        MutableLiveData<List<FileBackupPair>> listData = new MutableLiveData<>();
        // The list starts null, so getImages returns null until selectImage finds a task or
        // addImage creates a list.
        listData.setValue(null);
        this.imageList = listData;
        this.images = this.imageList;
        MutableLiveData<Boolean> deletingData = new MutableLiveData<>();
        deletingData.setValue(null);
        this.deleting = deletingData;
        this.deletingState = this.deleting;
        MutableLiveData<Boolean> processingData = new MutableLiveData<>();
        processingData.setValue(null);
        this.processing = processingData;
        this.processingState = this.processing;
    }

    public final void addImage(FileBackupPair imageUri) {
        if (this.imageList.getValue() == null) {
            // A fresh list is made on the first add. Each new image goes to index 0, so the newest
            // comes first and getFirstImage returns it.
            this.imageList.setValue(new ArrayList());
        }
        List<FileBackupPair> list = this.imageList.getValue();
        if (list != null) {
            list.add(0, imageUri);
        }
    }

    public final Boolean getDeleting() {
        return this.deletingState.getValue();
    }

    public final FileBackupPair getFirstImage() {
        Collection<FileBackupPair> collection = this.images.getValue();
        // A null list and an empty list both give null.
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        List<FileBackupPair> list = this.images.getValue();
        if (list != null) {
            return list.get(0);
        }
        return null;
    }

    public final List<FileBackupPair> getImages() {
        return this.images.getValue();
    }

    public final SomedayTaskData getSelectedImage() {
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        Long id = this.selectedImageId.getValue();
        // A null id is looked up as 0.
        return databaseHelper.getSomedayTask(id == null ? 0L : id.longValue());
    }

    public final void removeImage(FileBackupPair imageUri) {
        if (this.imageList.getValue() == null) {
            return;
        }
        List<FileBackupPair> list = this.imageList.getValue();
        if (list != null) {
            // List.remove uses equals and drops only the first matching pair.
            list.remove(imageUri);
        }
    }

    public final void reset() {
        this.deleting.setValue(Boolean.FALSE);
        this.imageList.setValue(null);
        // selectImage(0) still queries task 0; if none exists, the list stays null.
        selectImage(0L);
    }

    public final void selectImage(long imageId) {
        this.selectedImageId.setValue(Long.valueOf(imageId));
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        SomedayTaskData someday = databaseHelper.getSomedayTask(imageId);
        // When no task matches, the list keeps its previous value instead of being cleared.
        if (someday != null) {
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
            }
            DatabaseHelper databaseHelper2 = SharedConfigHolder.sharedConfig;
            this.imageList.setValue(databaseHelper2.getImageFiles(2, someday.created));
        }
    }
}
