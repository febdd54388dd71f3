package app.themes.ui;

import android.view.View;

public final class ThemesDialogDismissListener implements View.OnClickListener {
    public final ThemeReviewDialogFragment fragment;

    public ThemesDialogDismissListener(ThemeReviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same X0(false, false) call that ThemeResetClickListener makes after its reset work.
        fragment.X0(false, false);
    }
}
