/*
 * Sets up the process when it starts. The constructor publishes the instance in a static field so
 * getAppContext can reach the application context from anywhere. onCreate then applies the
 * night-mode choice and installs a DatabaseHelper as SharedConfigHolder.sharedConfig. Next it
 * launches StartupCoroutine on the Default dispatcher, which calls qu.rescheduleAll with this
 * application, and finally starts a PurchaseManager on the calling thread.
 */
package com.syvonix.dailypositivefocus;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.purchase.PurchaseManager;

import app.prefs.util.m;
import d.c.b.b.h.a.qu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DailyPositiveFocusApplication extends MultiDexApplication {
  /**
   * Assigned in the constructor, so it is already set by the time onCreate runs.
   */
  public static DailyPositiveFocusApplication instance;

  public DailyPositiveFocusApplication() {
    instance = this;
  }

  /**
   * Fails the null check and throws if no instance has been constructed yet; isInstanceCreated
   * lets callers test for that first.
   */
  public static final Context getAppContext() {
    Application application = instance;
    Intrinsics.checkNotNull(application);
    Context applicationContext = application.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "instance!!.applicationContext");
    return applicationContext;
  }

  public static final boolean isInstanceCreated() {
    return instance != null;
  }

  public boolean firstLaunch = true;

  @Override // android.app.Application
  public void onCreate() {
    super.onCreate();
    Application application = instance;
    Intrinsics.checkNotNull(application);
    Context applicationContext = application.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "instance!!.applicationContext");
    // Night mode is forced only when this returns true: theme value 3 selects MODE_NIGHT_YES and
    // any other value selects MODE_NIGHT_NO. Otherwise the AppCompat default is left untouched.
    if (m.useAppDarkTheme(applicationContext)) {
      if (m.getTheme(this) == 3) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
      } else {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      }
    }
    // Installed before the coroutine is launched below, so sharedConfig is already set when that
    // coroutine starts.
    DatabaseHelper databaseHelper = new DatabaseHelper(this, true, null, 4);
    Intrinsics.checkNotNullParameter(databaseHelper, "dataBaseHandle");
    SharedConfigHolder.sharedConfig = databaseHelper;
    // Starts the coroutine on the given dispatcher
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
        new StartupCoroutine(null));
    // Runs on the calling thread while the coroutine may still be pending, so neither waits for
    // the other.
    new PurchaseManager(this).startPurchases();
  }

  /**
   * Coroutine body of the startup launch. It has no suspension points, so each run calls
   * qu.rescheduleAll once and completes. As an inner class it captures the enclosing application.
   */
  @DebugMetadata(c = "com.syvonix.dailypositivefocus.DailyPositiveFocusApplication$onCreate$1", f = "DailyPositiveFocusApplication.kt", l = {}, m = "invokeSuspend")
  public final class StartupCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public StartupCoroutine(Continuation<? super StartupCoroutine> completion) {
      // Arity 2 matches the Function2 shape of (scope, continuation).
      super(2, (Continuation) completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
      // Builds a fresh instance for each start; the input object is not used.
      return (Continuation) new StartupCoroutine((Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      // Reads only the continuation's context and then does the work directly, without going
      // through create and invokeSuspend.
      if (completion != null) {
        completion.getContext();
      }
      Unit unit = Unit.INSTANCE;
      // Unit is never a failure result, so this check cannot throw.
      ResultKt.throwOnFailure(unit);
      qu.rescheduleAll(DailyPositiveFocusApplication.this);
      return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
      // A failed resume result is rethrown here, before any rescheduling is done.
      ResultKt.throwOnFailure(obj);
      qu.rescheduleAll(DailyPositiveFocusApplication.this);
      return Unit.INSTANCE;
    }
  }
}
