/*
 * Sends item 1 to the reminder view model on click. If the adapter has no view model, the click is
 * dropped.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class ThemeOptionOneClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;

    public ThemeOptionOneClickListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ReminderViewModel viewModel = presenter.viewModel;
        if (viewModel != null) {
            viewModel.dispatchItem(1);
        }
    }
}
