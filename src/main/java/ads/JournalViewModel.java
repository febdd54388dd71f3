/*
 * Holds one entry screen's state across configuration changes. loadJourney sets the entry and
 * fills imagesData at once, and reset clears both. The MutableLiveData fields notify observers on
 * each change, while journey is a plain field with no notification.
 */
package ads;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.someday.FileBackupPair;
import app.journey.ui.JourneyItem;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The journal entry open on the entry screen (null for a new one), its images and whether the
 * screen is in edit mode.
 */
public final class JournalViewModel extends ViewModel {
    public JourneyItem journey;
    public final MutableLiveData<List<FileBackupPair>> imagesData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isViewing = new MutableLiveData<>();

    public List<FileBackupPair> getImages() {
        // This is null until loadJourney sets a list, and null again after reset.
        return imagesData.getValue();
    }

    public Boolean getLoading() {
        return loadingData.getValue();
    }

    /**
     * The most recently added image, or null when there is none.
     */
    public FileBackupPair getFirstImage() {
        List<FileBackupPair> list = imagesData.getValue();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void reset() {
        journey = null;
        // setValue notifies observers at once and must run on the main thread, as must every
        // method here that calls it.
        imagesData.setValue(null);
        loadingData.setValue(false);
    }

    /**
     * Opens a stored entry with its images (type 1, keyed by the entry's date), not in edit mode.
     */
    public void loadJourney(JourneyItem item) {
        journey = item;
        // The shared DatabaseHelper is created on first use, from the application context.
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false);
        }
        // The files are copied into a new ArrayList, so the LiveData value is separate from the
        // collection that getImageFiles returned.
        imagesData.setValue(new ArrayList<>(SharedConfigHolder.sharedConfig.getImageFiles(1, item.date)));
        loadingData.setValue(false);
    }
}
