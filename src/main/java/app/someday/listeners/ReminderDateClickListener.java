package app.someday.listeners;

import android.view.View;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskReminderFragment;

import ads.ScheduleViewModel;

/**
 * Seeds the builder with the view model's calendar time and routes the chosen value back to this
 * fragment through ReminderDateSelectedListener.
 */
public final class ReminderDateClickListener implements View.OnClickListener {
    public final SomedayTaskReminderFragment fragment;

    public ReminderDateClickListener(SomedayTaskReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ScheduleViewModel viewModel = fragment.viewModel;
        // Read as a primitive long, so later changes to the calendar do not reach this builder.
        long now = viewModel.calendar.getTimeInMillis();
        d.c.b.c.x.q.d_2 builder = d.c.b.c.x.q.d_2.b();
        builder.d_4 = now;
        d.c.b.c.x.q picker = builder.a();
        picker.B0.add(new ReminderDateSelectedListener(fragment));
        picker.b1(fragment.v(), d.c.b.c.x.q.class.getCanonicalName());
    }
}
