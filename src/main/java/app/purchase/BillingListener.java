package app.purchase;

import d.a.a.a.f_2;
import d.a.a.a.h_2;
import app.prefs.util.m;

import h.a.l0;
import h.a.v0;
import h.a.y1.k_2;

public final class BillingListener implements f_2 {
    public final PurchaseManager.BillingResultListener listener;

    public final PurchaseManager purchaseManager;

    public BillingListener(PurchaseManager purchaseManager, PurchaseManager.BillingResultListener listener) {
        this.purchaseManager = purchaseManager;
        this.listener = listener;
    }

    /**
     * Code 0 is success; only then is the client marked connected and a "subs" query started. The
     * listener is told in both cases.
     */
    @Override // d.a.a.a.f_2
    public void a(h_2 billingResult) {
        j.a.a.a("onBillingSetupFinished BillingClient.BillingResponseCode.OK = %b", Boolean.valueOf(billingResult.a == 0));
        if (billingResult.a == 0) {
            PurchaseManager purchaseManager = this.purchaseManager;
            purchaseManager.connected = true;
            purchaseManager.billingClient.a("subs", purchaseManager);
        }
        this.listener.onResult(billingResult);
    }

    @Override // d.a.a.a.f_2
    public void b() {
        this.purchaseManager.connected = false;
        if (this.purchaseManager.started) {
            j.a.a.a("onBillingServiceDisconnected", new Object[0]);
            v0 scope = v0.n;
            l0 dispatchers = l0.a;
            m.D(scope, k_2.c, null, new BillingDisconnectedTask(this.purchaseManager, null), 2, null);
        }
        this.listener.onResult(null);
    }
}
