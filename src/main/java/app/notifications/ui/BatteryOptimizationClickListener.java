/*
 * Opens the system screen that asks the user to let this app ignore battery optimization, when the
 * view this listener is attached to is clicked.
 */
package app.notifications.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.syvonix.dailypositivefocus.notifications.NotificationsFragment;

public final class BatteryOptimizationClickListener implements View.OnClickListener {

  public final NotificationsFragment fragment;

  public BatteryOptimizationClickListener(NotificationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        // The data URI is package: followed by this app's package name, and the result comes back
        // to the fragment with request code 1230.
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivityForResult(intent, 1230);
      }
    } catch (Exception e) {
      // Failing to open the settings screen is ignored.
    }
  }
}
