/*
 * Sends a click to the fragment's hosting activity so it can request storage permission and then
 * show its dialog, doing nothing for any other activity type.
 */
package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

import app.themes.ui.BackgroundImagePickerActivity;

/**
 * Click listener that lets the hosting activity request storage permission and show its dialog
 */
public final class SomedayTaskInfoPickerClickListener implements View.OnClickListener {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoPickerClickListener(SomedayTaskInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without this check the cast would fail when another activity hosts the fragment;
        // requireActivity throws if the fragment is not attached.
        if (this.fragment.requireActivity() instanceof BackgroundImagePickerActivity) {
            ((BackgroundImagePickerActivity) this.fragment.requireActivity()).requestStoragePermissionThenShowDialog();
        }
    }
}
