/*
 * Sends item 0 to the adapter's view model when the view is clicked; if viewModel is null at click
 * time, the click is ignored.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class DefaultClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;

    public DefaultClickListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReminderViewModel model = presenter.viewModel;
        if (model != null) {
            model.dispatchItem(0);
        }
    }
}
