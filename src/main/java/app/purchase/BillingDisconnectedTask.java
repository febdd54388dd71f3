package app.purchase;

import app.data.someday.ThemeTextKt;

import g.f_2;
import g.h.d_2;
import g.h.i.a.e_2;
import g.h.i.a.h_2;
import g.j.a.p;

import h.a.b0;

/**
 * Coroutine body run after the billing service disconnects; both entry points call startPurchases
 * and return f_2.a.
 */
@e_2(c = "com.syvonix.dailypositivefocus.purchase.PurchaseManager$starPurchases$2$onBillingServiceDisconnected$1", f = "PurchaseManager.kt", l = {}, m = "invokeSuspend")
public final class BillingDisconnectedTask extends h_2 implements p {
    public final PurchaseManager manager;

    public BillingDisconnectedTask(PurchaseManager manager, d_2<? super BillingDisconnectedTask> completion) {
        super(2, (d_2) completion);
        this.manager = manager;
    }

    // Builds a new instance bound to the given completion, so each launch runs its own copy.
    @Override
    public final d_2<f_2> a(Object obj, d_2<?> completion) {
        return (d_2<f_2>) (d_2) new BillingDisconnectedTask(this.manager, (d_2) completion);
    }

    @Override // g.j.a.p
    public Object e(Object obj, Object obj2) {
        b0 scope = (b0) obj;
        d_2 completion = (d_2) obj2;
        PurchaseManager manager = this.manager;
        if (completion != null) {
            completion.getContext();
        }
        f_2 unit = f_2.a;
        ThemeTextKt.throwOnFailure(unit);
        manager.startPurchases();
        return unit;
    }

    @Override
    public final Object h(Object obj) {
        // The incoming result goes through throwOnFailure before reconnecting.
        ThemeTextKt.throwOnFailure(obj);
        this.manager.startPurchases();
        return f_2.a;
    }
}
