package app.themes.ui;

import android.content.Context;
import android.view.View;

import app.data.someday.ThemeTextKt;

public final class ThemeTitleUpdateRunnable implements Runnable {
    public final ThemeReviewDialogFragment fragment;
    public final Context context;

    public ThemeTitleUpdateRunnable(ThemeReviewDialogFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        // All three views become visible before styling, whichever style branch runs below.
        fragment.binding.button.setVisibility(View.VISIBLE);
        fragment.binding.textView.setVisibility(View.VISIBLE);
        fragment.binding.button2.setVisibility(View.VISIBLE);

        // With the custom font on, the title gets the user's font and the fragment's background is
        // ignored; otherwise the title is styled from that background.
        if (app.prefs.util.m.useCustomFont(context)) {
            ThemeTextKt.applyFontPreferences(context, fragment.binding.textView, false);
        } else {
            ThemeTextKt.applyThemeFont(context, fragment.binding.textView, fragment.background);
        }
    }
}
