/*
 * Carries a fixed item position into the adapter's view model callback when the view is clicked.
 */
package app.themes.ui;

import android.view.View;

import ads.ReminderViewModel;

public final class IndexedClickListener implements View.OnClickListener {
    public final ThemeGridAdapter presenter;
    /**
     * Set once in the constructor, so the index this listener reports never changes.
     */
    public final int position;

    public IndexedClickListener(final ThemeGridAdapter adapter, final int itemPosition) {
        presenter = adapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        // A null model or null callback drops the click without error.
        ReminderViewModel model = presenter.viewModel;
        if (model != null) {
            ReminderViewModel.Callback callback = model.callback;
            if (callback != null) {
                callback.onItemSelected(position);
            }
        }
    }
}
