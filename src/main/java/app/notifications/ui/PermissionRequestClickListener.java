/*
 * On click, requests the permission named in the string array for the fragment's activity and then
 * calls qu.openBatterySettings with the fragment.
 */
package app.notifications.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.syvonix.dailypositivefocus.notifications.NotificationsFragment;

import d.c.b.b.h.a.qu;

import timber.log.Timber;

public final class PermissionRequestClickListener implements View.OnClickListener {

  public final NotificationsFragment fragment;

  public PermissionRequestClickListener(NotificationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    try {
      // The request is asynchronous and its answer goes to the activity with request code 1, so
      // the next call runs without waiting for it; any exception from either call is logged
      // through Timber.
      ActivityCompat.requestPermissions(
          fragment.requireActivity(),
          new String[]{"com.huawei.permission.external_app_settings.USE_COMPONENT"},
          1
      );
      qu.openBatterySettings(fragment);
    } catch (Exception e) {
      Timber.e(e);
    }
  }
}
