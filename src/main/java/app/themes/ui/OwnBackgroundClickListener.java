/*
 * Sends the fixed item 1001 to the adapter's view model on each tap. 1001 is the same value
 * NotificationActivity compares getBackgroundTheme against to show the user's own background
 * photo.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

/**
 * Dispatches item 1001 to the view model
 *
 * @see View.OnClickListener
 */
public final class OwnBackgroundClickListener implements View.OnClickListener {

    public final ThemeGridAdapter presenter;

    public OwnBackgroundClickListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view model is read at click time, so one set after construction is used; a null one
        // ignores the click.
        ReminderViewModel model = presenter.viewModel;
        if (model != null) {
            model.dispatchItem(1001);
        }
    }
}
