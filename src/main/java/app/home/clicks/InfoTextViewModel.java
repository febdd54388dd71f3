/*
 * Holds UI state across configuration changes: a message LiveData that starts as an empty string,
 * and two indexes that start at 0.
 */
package app.home.clicks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class InfoTextViewModel extends ViewModel {
    public final MutableLiveData<String> message;

    public int previousIndex;

    public int selectedIndex;

    public InfoTextViewModel() {
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue("");
        this.message = mutableLiveData;
    }
}
