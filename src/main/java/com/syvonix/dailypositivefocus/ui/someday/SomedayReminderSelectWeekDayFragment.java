/*
 * Full-size dialog whose data-bound layout gets the ScheduleViewModel through setRecurringDays,
 * and whose style follows the saved theme value.
 */
package com.syvonix.dailypositivefocus.ui.someday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.binding.RecurringDaysBinding;
import ads.ScheduleViewModel;

import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;

public final class SomedayReminderSelectWeekDayFragment extends DialogFragment {
    
    public RecurringDaysBinding binding;
    public ScheduleViewModel viewModel;
    
    @Override
    public int getTheme() {
        // DialogFragment reads this style when it builds the dialog. 1 and 2 pick the blue and
        // yellow styles, and 0 or any other value falls to the purple style.
        switch (m.getTheme(this.requireContext())) {
            case 1: {
                return R.style.FullSizeDialogThemeBlue;
            }
            case 2: {
                return R.style.FullSizeDialogThemeYellow;
            }
            case 0:
            default: {
                return R.style.FullSizeDialogThemePurple;
            }
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated with no parent, and the data-binding root becomes the dialog's content view.
        this.binding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.someday_reminder_select_week_day_fragment, null, false);
        return this.binding.getRoot();
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        final FragmentActivity activity = this.requireActivity();
        // Scoped to the activity, so other fragments of the same activity see the same schedule.
        // This relies on onCreateView having created the binding first.
        this.viewModel = new ViewModelProvider(activity).get(ScheduleViewModel.class);
        this.binding.setRecurringDays(this.viewModel);
    }
}
