package app.someday.listeners;

import com.syvonix.dailypositivefocus.ui.someday.SomedayTaskInfoFragment;

/**
 * Fullscreen ad callback
 * Clears the ad reference of the {@link SomedayTaskInfoFragment} and flags it to close once the ad is dismissed
 */
public final class SomedayTaskInfoAdCallback extends d.c.b.b.a.k_2 {

    public final SomedayTaskInfoFragment fragment;

    public SomedayTaskInfoAdCallback(final SomedayTaskInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Besides dropping the ad, this is the only callback here that sets adCloseActivity on the
     * model.
     */
    @Override
    public void a() {
        // Drop reference to fullscreen ad
        this.fragment.interstitialAd = null;
        // Flag the screen to close
        this.fragment.getModel().adCloseActivity = true;
    }

    /**
     * A failed show drops the ad reference but leaves the close flag unset.
     */
    @Override
    public void b(d.c.b.b.a.a fullscreenError) {
        j.a.a.a("Ad failed to show.");
        this.fragment.interstitialAd = null;
    }

    @Override
    public void c() {
        j.a.a.a("Ad showed fullscreen content.");
        this.fragment.interstitialAd = null;
    }
}
