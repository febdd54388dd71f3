/*
 * Holds one LiveData string, given a fixed text when the view model is constructed, for observers
 * to read.
 */
package app.ui.slider;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SliderViewModel extends ViewModel {
    public final MutableLiveData<String> text;

    public SliderViewModel() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        liveData.setValue("This is slideshow Fragment");
        this.text = liveData;
    }
}
