package app.themes.ui;

import androidx.core.content.ContextCompat;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemeInfoTooltipRunnable implements Runnable {
    public final DailyPositiveThemesFragment fragment;

    public ThemeInfoTooltipRunnable(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Any exception is swallowed, including the IllegalStateException that requireActivity
        // throws when the fragment is detached, so the tooltip is then simply not shown.
        try {
            k.a.a.a.p.c_2 tooltip = new k.a.a.a.i_2.e_2(fragment.requireActivity());
            tooltip.c(R.id.action_info);
            tooltip.b(R.string.label_read_more_about_theme_settings);
            tooltip.h = ContextCompat.getColor(fragment.requireActivity(), R.color.purple_200_first_time_info_bubble);
            tooltip.i = ContextCompat.getColor(fragment.requireActivity(), R.color.purple_500_first_time_info_bubble);
            tooltip.f = ContextCompat.getColor(fragment.requireActivity(), R.color.purple_500);
            tooltip.g = ContextCompat.getColor(fragment.requireActivity(), R.color.purple_500);
            tooltip.u = true;
            tooltip.v = true;
            tooltip.s = true;
            // Called only after every field above is set, so the colours and flags are already
            // assigned when d runs.
            tooltip.d(7000L);
        } catch (Exception e) {
            // ignore
        }
    }
}
