package advertiser;

import d.c.b.b.a.c_2;
import d.c.b.b.a.l;

/**
 * Ad listener that only logs each callback and changes no state, so a load failure is recorded but
 * not acted on; the error passed to c is not logged.
 */
public final class AdEventLogger extends c_2 {
    @Override // d.c.b.b.a.c_2
    public void T() {
        j.a.a.a("AdListener.onAdClicked", new Object[0]);
    }

    @Override // d.c.b.b.a.c_2
    public void b() {
        j.a.a.a("AdListener.onAdClosed", new Object[0]);
    }

    @Override // d.c.b.b.a.c_2
    public void c(l adError) {
        j.a.a.a("AdListener.onAdFailedToLoad", new Object[0]);
    }

    @Override // d.c.b.b.a.c_2
    public void e() {
        j.a.a.a("AdListener.onAdLoaded", new Object[0]);
    }

    @Override // d.c.b.b.a.c_2
    public void f() {
        j.a.a.a("AdListener.onAdOpened", new Object[0]);
    }
}
