/*
 * The waiting screen stores its QuoteListener in quoteData. getQuote returns it, or null when none
 * is set, and whoever holds the picked file calls onQuoteChanged on it.
 */
package ads;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.someday.FileBackupPair;

/**
 * Holds the screen that waits for a picked image (journal entry or task). The image picker
 * activity hands the resolved file to it instead of using it as its own background.
 */
public final class QuoteViewModel extends ViewModel {
    public final MutableLiveData<QuoteListener> quoteData = new MutableLiveData<>();

    public QuoteListener getQuote() {
        return quoteData.getValue();
    }

    public interface QuoteListener {
        void onQuoteChanged(FileBackupPair file);
    }
}
