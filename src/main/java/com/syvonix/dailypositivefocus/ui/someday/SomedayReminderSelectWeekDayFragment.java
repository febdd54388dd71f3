package com.syvonix.dailypositivefocus.ui.someday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import c.p.d.l;
import c.p.d.p;
import c.s.d0;

import app.binding.RecurringDaysBinding;
import ads.ScheduleViewModel;

import com.syvonix.dailypositivefocus.R;

import app.prefs.util.m;

/**
 * Dialog for choosing recurring week days. It is bound to the ScheduleViewModel shared through the
 * activity.
 */
public final class SomedayReminderSelectWeekDayFragment extends l {
    
    public RecurringDaysBinding binding;
    public ScheduleViewModel viewModel;
    
    @Override
    public int Y0() {
        // 0 and any unknown value fall back to the purple dialog theme.
        switch (m.v(this.H0())) {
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
    public View f0(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final LayoutInflater inflater = this.D();
        c.l.c_2 component = c.l.e_2.a;
        // Inflated with a null parent, so nothing is attached to a container here.
        final RecurringDaysBinding inflated = (RecurringDaysBinding)ViewDataBinding.i(inflater, R.layout.someday_reminder_select_week_day_fragment, (ViewGroup)null, false, (Object)null);
        this.binding = inflated;
        final View root = this.binding.k;
        return root;
    }
    
    @Override
    public void z0(final View view, final Bundle bundle) {
        final p activity = this.G0();
        // Scoped to the activity, so other fragments of the same activity see the same schedule.
        // This relies on f0 having created the binding first.
        final ScheduleViewModel scheduleViewModel = (ScheduleViewModel)new d0(activity).a(ScheduleViewModel.class);
        this.viewModel = scheduleViewModel;
        this.binding.setRecurringDays(this.viewModel);
    }
}
