/*
 * Handles the reminder-sound switch: each change calls qu.deleteReminderChannel with the
 * fragment's current context, then passes the new checked state to m.saveBooleanPreference under
 * PREFERENCES_REMINDER_SOUND_ENABLED.
 */
package app.notifications.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvonix.dailypositivefocus.notifications.NotificationsFragment;

import app.prefs.util.m;
import d.c.b.b.h.a.qu;

public final class ReminderSoundToggleListener implements CompoundButton.OnCheckedChangeListener {

  public final NotificationsFragment fragment;
  public final Context context;

  public ReminderSoundToggleListener(
      NotificationsFragment fragment,
      Context context
  ) {
    this.fragment = fragment;
    this.context = context;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Two contexts are used: the fragment's, fetched at change time, which throws
    // IllegalStateException if the fragment is detached, and the one captured at construction for
    // the preference write.
    Context fragmentContext = fragment.requireContext();
    qu.deleteReminderChannel(fragmentContext);
    m.saveBooleanPreference(context, "PREFERENCES_REMINDER_SOUND_ENABLED", isChecked);
  }
}
