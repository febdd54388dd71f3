/*
 * Opens the themes screen from the notification activity when the attached view is clicked, using
 * an explicit intent for ThemesActivity.
 */
package app.notifications.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvonix.dailypositivefocus.notifications.NotificationActivity;
import com.syvonix.dailypositivefocus.ui.themes.ThemesActivity;

public final class OpenThemesClickListener implements View.OnClickListener {

  public final NotificationActivity activity;

  public OpenThemesClickListener(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The activity itself serves as the Context, so the new screen starts in the activity's own
    // task without needing FLAG_ACTIVITY_NEW_TASK.
    Activity context = activity;
    context.startActivity(new Intent(context, ThemesActivity.class));
  }
}
