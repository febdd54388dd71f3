/*
 * Forwards a click on the bound view to onCancel on the callback held by the adapter's view model.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class ActionClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;

    public ActionClickListener(final ThemeGridAdapter adapter) {
        presenter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Read on each click, not at construction; a null model or null callback makes the click a
        // no-op.
        ReminderViewModel model = presenter.viewModel;
        if (model != null) {
            ReminderViewModel.Callback callback = model.callback;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
