/*
 * Builds the gallery settings screen: it inflates a layout with two switches, throws if either is
 * absent, wraps them in a SwitchesBinding, and sets each switch from stored state before attaching
 * its toggle listener. The first switch starts from m.x and the second from the
 * PREFERENCES_SHOW_DEVELOPMENT_CONTENT boolean preference; each listener receives this fragment.
 */
package com.syvonix.dailypositivefocus.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.SwitchesBinding;
import app.ui.gallery.GalleryDevToggleListener;
import app.ui.gallery.GalleryReminderToggleListener;
import app.ui.gallery.GalleryViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;

/**
 * The fragment class of gallery view.
 */
public final class GalleryFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Valid only while the fragment's view exists; onDestroyView sets it back to null.
     */
    public SwitchesBinding binding;

    /**
     * Implementation of on create view
     *
     * @param inflater
     *            {@link LayoutInflater}
     * @param container
     *            {@link ViewGroup}
     * @param savedInstanceState
     *            {@link Bundle}
     * @return {@link View}
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final GalleryViewModel galleryViewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);
        final View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        final SwitchMaterial isPremiumSwitch = view.findViewById(R.id.isPremiumSwitch);
        final SwitchMaterial showDevelopContentSwitch = view.findViewById(R.id.showDevelopContentSwitch);
        // The first missing switch, checked premium before development, names the resource in the
        // exception message.
        if (isPremiumSwitch == null || showDevelopContentSwitch == null) {
            final int missingId = isPremiumSwitch == null ? R.id.isPremiumSwitch : R.id.showDevelopContentSwitch;
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
        // ClassCastException.
        final ConstraintLayout root = (ConstraintLayout) view;
        binding = new SwitchesBinding(root, isPremiumSwitch, showDevelopContentSwitch);
        // Each switch is set checked before its listener is attached, so restoring the stored
        // state does not reach the listener as if the user had toggled it.
        binding.firstSwitch.setChecked(
                m.x(requireContext()));
        binding.firstSwitch.setOnCheckedChangeListener(
                new GalleryReminderToggleListener(this));
        // A key that was never stored reads as false, so the development switch then starts off.
        binding.secondSwitch.setChecked(
                m.getBooleanPreference(requireContext(),
                        "PREFERENCES_SHOW_DEVELOPMENT_CONTENT", false));
        binding.secondSwitch.setOnCheckedChangeListener(
                new GalleryDevToggleListener(this));
        return root;
    }

    /**
     * Implementation of destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views so they can be collected while the fragment instance may be kept.
        binding = null;
    }
}
