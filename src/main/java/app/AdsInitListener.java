package app;

public final class AdsInitListener implements d.c.b.b.a.x.c_2 {
    /**
     * Stateless, so one shared instance serves every initialization callback.
     */
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void a(d.c.b.b.a.x.b_2 status) {
        j.a.a.a("MobileAds.initialize");
    }
}
