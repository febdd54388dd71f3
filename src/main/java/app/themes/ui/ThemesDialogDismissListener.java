package app.themes.ui;

import android.view.View;

public final class ThemesDialogDismissListener implements View.OnClickListener {
    public final ThemeReviewDialogFragment fragment;

    public ThemesDialogDismissListener(ThemeReviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same dismiss call that ThemeResetClickListener makes after its reset work.
        fragment.dismiss();
    }
}
