/*
 * Forwards a click to the host activity, which requests storage permission and then shows its
 * dialog. This happens only when the host is a BackgroundImagePickerActivity; under any other host
 * the click does nothing.
 */
package app.journey.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.themes.ui.BackgroundImagePickerActivity;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AddImageClickListener implements View.OnClickListener {
    public final JourneyInfoFragment fragment;

    public AddImageClickListener(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        if (fragment.requireActivity() instanceof BackgroundImagePickerActivity) {
            ((BackgroundImagePickerActivity) fragment.requireActivity())
                    .requestStoragePermissionThenShowDialog();
        }
    }
}
