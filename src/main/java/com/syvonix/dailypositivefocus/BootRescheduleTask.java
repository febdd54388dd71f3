/*
 * A coroutine body that passes the context it captured to qu.rescheduleAll. create copies the
 * lambda for each start, invoke does the work directly, and invokeSuspend is the path a resumed
 * continuation takes. Neither path suspends, so each run finishes in one call and returns Unit.
 */
package com.syvonix.dailypositivefocus;

import android.content.Context;

import d.c.b.b.h.a.qu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body for the boot receiver. It carries the context it was constructed with.
 */
@DebugMetadata(c = "com.syvonix.dailypositivefocus.BootCompletedReceiver$onReceive$1", f = "BootCompletedReceiver.kt", l = {}, m = "invokeSuspend")
public final class BootRescheduleTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public final Context context;

  public BootRescheduleTask(Context context, Continuation<? super BootRescheduleTask> completion) {
    // 2 is the arity, matching the scope and continuation parameters of Function2.
    super(2, (Continuation) completion);
    this.context = context;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    // Each start gets a fresh instance with the same captured context. The obj argument is
    // ignored.
    return (Continuation) new BootRescheduleTask(this.context, (Continuation) completion);
  }

  @Override // kotlin.jvm.functions.Function2
  public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
    Context context = this.context;
    // The completion's context is read and discarded. A null completion is allowed.
    if (completion != null) {
      completion.getContext();
    }
    Unit unit = Unit.INSTANCE;
    // invoke runs the same call as invokeSuspend directly, passing Unit as the result.
    ResultKt.throwOnFailure(unit);
    // Unit is never a failed result, so the check above cannot throw and this call always runs.
    qu.rescheduleAll(context);
    return unit;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the resumed result is a failure, before any work runs.
    ResultKt.throwOnFailure(obj);
    qu.rescheduleAll(this.context);
    // Unit is returned, never the suspension marker, so the caller sees the coroutine as finished.
    return Unit.INSTANCE;
  }
}
