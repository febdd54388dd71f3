/*
 * Handles the reminders on/off switch in the same way as the sound switch, but the checked state
 * goes to m.saveBooleanPreference under PREFERENCES_REMINDERS_ENABLED.
 */
package app.notifications.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.notifications.NotificationsFragment;

import app.prefs.util.m;
import d.c.b.b.h.a.qu;

public final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

  public final NotificationsFragment fragment;
  public final Context context;

  public ReminderToggleListener(
      NotificationsFragment fragment,
      Context context
  ) {
    this.fragment = fragment;
    this.context = context;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // qu.deleteReminderChannel runs before the preference write on every change, so if
    // requireContext throws because the fragment is detached, the new value is not saved.
    Context fragmentContext = fragment.requireContext();
    qu.deleteReminderChannel(fragmentContext);
    m.saveBooleanPreference(context, "PREFERENCES_REMINDERS_ENABLED", isChecked);
  }
}
