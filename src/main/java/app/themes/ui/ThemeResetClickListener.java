/*
 * On click, passes the dialog fragment's background to setBackgroundTheme, asks the view model to
 * scheduleAll when one is present, and closes the dialog.
 */
package app.themes.ui;

import android.content.Context;
import android.view.View;

import ads.ReminderViewModel;

public final class ThemeResetClickListener implements View.OnClickListener {
    public final Context context;
    public final ThemeReviewDialogFragment fragment;

    public ThemeResetClickListener(Context context, ThemeReviewDialogFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        app.prefs.util.m.setBackgroundTheme(context, fragment.background);
        ReminderViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            viewModel.scheduleAll();
        }
        // The dismiss runs whether or not a view model was present.
        fragment.dismiss();
    }
}
