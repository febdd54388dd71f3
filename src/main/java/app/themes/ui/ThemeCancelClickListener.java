/*
 * On click, calls onRefresh on the reminder view model's callback. Nothing happens if the adapter
 * has no view model or the model has no callback.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class ThemeCancelClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;

    public ThemeCancelClickListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ReminderViewModel viewModel = presenter.viewModel;
        if (viewModel != null) {
            ReminderViewModel.Callback callback = viewModel.callback;
            if (callback != null) {
                callback.onRefresh();
            }
        }
    }
}
