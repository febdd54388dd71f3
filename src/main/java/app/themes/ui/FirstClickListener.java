/*
 * On each click, dispatches item 0 through the adapter's current view model; when viewModel is
 * null, the click is dropped.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class FirstClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;

    public FirstClickListener(final ThemeGridAdapter adapter) {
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
