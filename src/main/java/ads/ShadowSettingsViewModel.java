/*
 * Implements Observable by hand with a PropertyChangeRegistry, because the class already extends
 * ViewModel and cannot also extend BaseObservable. setTextShadow calls m.saveBooleanPreference,
 * notifies bound views and then calls the optional listener, in that order.
 */
package ads;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;

import app.prefs.util.m;

/**
 * The font screen's form: the text-shadow switch is bound to it. The choice is kept in the
 * preferences; property id 17 tells the binding to re-read it.
 */
public final class ShadowSettingsViewModel extends ViewModel implements Observable {
    public ShadowListener listener;
    private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    public interface ShadowListener {
        void onShadowChanged();
    }

    public void setTextShadow(boolean textShadow) {
        // This call runs before the notifications, so any code they trigger sees its effect.
        m.saveBooleanPreference(DailyPositiveFocusApplication.getAppContext(), "PREFERENCES_USE_TEXT_SHADOW", textShadow);
        // The null argument carries no payload; callbacks only learn which property changed.
        callbacks.notifyCallbacks(this, 17, null);
        if (listener != null) {
            listener.onShadowChanged();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
