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
        fragment.binding.title.setVisibility(View.VISIBLE);
        fragment.binding.button2.setVisibility(View.VISIBLE);

        // When B is true the title gets the default style with false and 4, and the fragment's
        // background is ignored; otherwise the title is styled from that background.
        if (d.c.b.b.e.n.m.B(context)) {
            ThemeTextKt.applyTextStyleDefault(context, fragment.binding.title, false, 4);
        } else {
            ThemeTextKt.applyThemeTextStyle(context, fragment.binding.title, fragment.background);
        }
    }
}
