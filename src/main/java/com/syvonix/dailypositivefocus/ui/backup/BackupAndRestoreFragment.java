/*
 * Inflates the backup-and-restore layout, checks that both of its cards exist, wraps them with the
 * root in a CardPairBinding and routes taps on the backup card to a BackupClickListener given this
 * fragment. The binding is set only between onCreateView and onDestroyView.
 */
package com.syvonix.dailypositivefocus.ui.backup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.CardPairBinding;
import app.focus.core.ui.backup.BackupClickListener;

import com.google.android.material.card.MaterialCardView;
import com.syvonix.dailypositivefocus.R;

/**
 * This Backup and restore view fragment.
 */
public final class BackupAndRestoreFragment extends Fragment {


    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the views of the current view hierarchy; it is null before onCreateView and after
     * onDestroyView, so any use outside that span has to check it.
     */
    public CardPairBinding binding;

    /**
     * Implementation of on create view
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return {@link View}
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.backup_and_restore_fragment, container, false);
        final MaterialCardView backupLayout = view.findViewById(R.id.backupLayout);
        final MaterialCardView infoViewLayout = view.findViewById(R.id.infoViewLayout);
        // When both cards are missing, the ternary reports the backup card's ID because it is
        // tested first.
        if (backupLayout == null || infoViewLayout == null) {
            final int missingId = backupLayout == null ? R.id.backupLayout : R.id.infoViewLayout;
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        final LinearLayout root = (LinearLayout) view;
        binding = new CardPairBinding(root, backupLayout, infoViewLayout);
        binding.firstCard.setOnClickListener(new BackupClickListener(this));

        return root;
    }

    /**
     * Implementation of destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be collected while the fragment object
        // itself may live on.
        binding = null;
    }
}
