/*
 * Holds the gallery screen's message as LiveData. It starts with a fixed text that an observer
 * receives as soon as it becomes active.
 */
package app.ui.gallery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GalleryViewModel extends ViewModel {
    public final MutableLiveData<String> message;

    public GalleryViewModel() {
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue("This is gallery Fragment");
        this.message = mutableLiveData;
    }
}
