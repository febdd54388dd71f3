/*
 * Launches the system ringtone picker so the user can choose the reminder tone, preselecting the
 * stored one when there is one. The choice comes back to the fragment through onActivityResult
 * with request code 10034.
 */
package app.notifications.ui;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.notifications.NotificationsFragment;

import app.prefs.util.m;

public final class RingtonePickerClickListener implements View.OnClickListener {

  public final NotificationsFragment fragment;

  public RingtonePickerClickListener(NotificationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Context context = fragment.requireContext();
    String sound = m.getReminderSound(context);
    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
    // The picker lists notification sounds only.
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
    // The title is resolved through the fragment from label_select_tone, so it follows the app's
    // current resources and locale.
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, fragment.getString(R.string.label_select_tone));
    // Preselect the stored tone unless none or the silent marker is stored.
    if (sound.length() > 0 && !"SILENT_SOUND".equals(sound)) {
      // Uri.parse does not validate the string, so any non-empty stored value other than the
      // silent marker is handed to the picker as it is.
      intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(sound));
    }
    fragment.startActivityForResult(intent, 10034);
  }
}
