/*
 * Shows a tap-target prompt on the action_info view with the theme-settings text in purple
 * colours. Any exception while building or showing it is swallowed, so a late run after the
 * fragment has detached does not crash.
 */
package app.themes.ui;

import androidx.core.content.ContextCompat;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.themes.DailyPositiveThemesFragment;

public final class ThemeInfoTooltipRunnable implements Runnable {
    public final DailyPositiveThemesFragment fragment;

    public ThemeInfoTooltipRunnable(DailyPositiveThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // requireActivity throws once the fragment is detached, and the catch below drops that
            // case.
            MaterialTapTargetPrompt.Builder tooltip = new MaterialTapTargetPrompt.Builder(fragment.requireActivity());
            tooltip.setTarget(R.id.action_info);
            tooltip.setPrimaryText(R.string.label_read_more_about_theme_settings);
            tooltip.setBackgroundColour(ContextCompat.getColor(fragment.requireActivity(), R.color.purple_200_first_time_info_bubble));
            tooltip.setFocalColour(ContextCompat.getColor(fragment.requireActivity(), R.color.purple_500_first_time_info_bubble));
            tooltip.setPrimaryTextColour(ContextCompat.getColor(fragment.requireActivity(), R.color.purple_500));
            tooltip.setSecondaryTextColour(ContextCompat.getColor(fragment.requireActivity(), R.color.purple_500));
            // Auto dismiss and auto finish let a tap outside the prompt or on the target close it.
            // Capturing touches on the focal area keeps the tap on the target from also reaching
            // the view beneath.
            tooltip.setAutoDismiss(true);
            tooltip.setAutoFinish(true);
            tooltip.setCaptureTouchEventOnFocal(true);
            // Shown only after every option above is set.
            tooltip.showFor(7000L);
        } catch (Exception e) {
            // ignore
        }
    }
}
