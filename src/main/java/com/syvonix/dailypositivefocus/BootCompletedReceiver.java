/*
 * Listens for system broadcasts and, on boot completion, quick-boot power-on or replacement of
 * this app's package, launches a BootRescheduleTask. The task runs on the IO dispatcher in
 * GlobalScope. onReceive returns straight after the launch, so the work runs detached from the
 * receiver's call and from any lifecycle.
 */
package com.syvonix.dailypositivefocus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class BootCompletedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    // Logs every action received, including ones that are then ignored.
    Timber.d("BootCompletedReceiver:onReceive: action: %s", intent.getAction());

    // Any other action, including a null one, does nothing; areEqual compares null without
    // throwing.
    if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")
        || Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")
        || Intrinsics.areEqual(intent.getAction(), "android.intent.action.QUICKBOOT_POWERON")) {
      // Starts the coroutine on the given dispatcher
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
          new BootRescheduleTask(context, null));
    }
  }
}
