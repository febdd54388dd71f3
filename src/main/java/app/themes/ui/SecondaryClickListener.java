/*
 * Dispatches item 1, rather than the 0 used by the other dispatch listeners, to the adapter's view
 * model; a null viewModel skips the click.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class SecondaryClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;

    public SecondaryClickListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReminderViewModel model = presenter.viewModel;
        if (model != null) {
            model.dispatchItem(1);
        }
    }
}
