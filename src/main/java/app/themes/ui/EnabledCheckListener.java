/*
 * Reacts only when the button becomes checked: it passes the adapter's context and themeId to
 * m.setBackgroundTheme, then asks the view model to scheduleAll.
 */
package app.themes.ui;

import android.widget.CompoundButton;

import ads.ReminderViewModel;
import app.prefs.util.m;

/**
 * Listener that stores the theme when its button gets checked
 *
 * @see CompoundButton.OnCheckedChangeListener
 */
public final class EnabledCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ThemeGridAdapter presenter;

    public EnabledCheckListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Unchecking does nothing, so clearing a button never changes the stored theme.
        if (isChecked) {
            m.setBackgroundTheme(presenter.context, presenter.themeId);
            ReminderViewModel model = presenter.viewModel;
            // Both presenter fields are read when the event fires, not when the listener is built.
            if (model != null) {
                model.scheduleAll();
            }
        }
    }
}
