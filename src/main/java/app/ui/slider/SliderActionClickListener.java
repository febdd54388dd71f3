/*
 * Handles a tap on a slide's action label by passing the host activity and a request code, chosen
 * from the slide position, to qu.showInfoDialog.
 */
package app.ui.slider;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import d.c.b.b.h.a.qu;

public final class SliderActionClickListener implements View.OnClickListener {
    public final SliderFragment fragment;

    public SliderActionClickListener(SliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SliderFragment fragment = this.fragment;
        FragmentActivity activity = fragment.requireActivity();
        int slidePosition = fragment.slidePosition;
        // Request code for the feature shown on the current slide
        qu.showInfoDialog(activity, slidePosition != 1 ? slidePosition != 2 ? slidePosition != 3 ? slidePosition != 4 ? 10000 : 10002 : 10001 : 2002 : 2001);
    }
}
