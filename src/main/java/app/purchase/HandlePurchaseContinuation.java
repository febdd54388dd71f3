package app.purchase;

import g.h.d_2;
import g.h.i.a.c_2;
import g.h.i.a.e_2;

/**
 * Suspended state of handlePurchase; h stores the value it resumes with and hands this object back
 * so the call continues from label.
 */
@e_2(c = "com.syvonix.dailypositivefocus.purchase.PurchaseManager", f = "PurchaseManager.kt", l = {219}, m = "handlePurchase")
public final class HandlePurchaseContinuation extends c_2 {
    public Object result;
    public int label;
    public final PurchaseManager manager;

    public HandlePurchaseContinuation(PurchaseManager manager, d_2<? super HandlePurchaseContinuation> completion) {
        super((d_2) completion);
        this.manager = manager;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.label |= 0x80000000;
        // Re-enters handlePurchase with this object, whose marked label makes it resume instead of
        // starting a new call.
        return PurchaseManager.handlePurchase(this.manager, null, this);
    }
}
