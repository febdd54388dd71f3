/*
 * Closes the notification activity when the attached view is clicked, returning the user to
 * whatever lies beneath it.
 */
package app.notifications.ui;

import android.view.View;

import com.syvonix.dailypositivefocus.notifications.NotificationActivity;

public final class CloseScreenClickListener implements View.OnClickListener {

  public final NotificationActivity activity;

  public CloseScreenClickListener(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
