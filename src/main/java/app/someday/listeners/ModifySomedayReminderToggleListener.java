/*
 * Holds only the fragment and reads its binding on every change, so the layout's visibility
 * follows the state passed to onCheckedChanged, not a flag stored here.
 */
package app.someday.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.ui.someday.ModifySomedayTaskFragment;

import app.binding.EditDialogBinding;
import app.data.someday.ThemeTextKt;

/**
 * {@link CompoundButton.OnCheckedChangeListener} that shows the layout and opens the date picker when checked
 */
public final class ModifySomedayReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ModifySomedayTaskFragment fragment;

    public ModifySomedayReminderToggleListener(ModifySomedayTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Read on each event, so the binding the fragment holds at that moment is the one changed.
        EditDialogBinding binding = this.fragment.binding;
        // Checking reveals the layout and opens the date picker. Unchecking only hides the layout
        // and leaves any picked date as it is.
        if (isChecked) {
            binding.layout.setVisibility(View.VISIBLE);
            // The keyboard is hidden before the picker dialog opens.
            ThemeTextKt.hideKeyboard(this.fragment);
            this.fragment.showDatePicker(true);
        } else {
            // GONE rather than INVISIBLE, so the hidden layout takes up no space in the dialog.
            binding.layout.setVisibility(View.GONE);
        }
    }

}
