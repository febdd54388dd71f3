package app.journey.ui;

import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment;

public final class JourneyAdCallback extends d.c.b.b.a.k_2 {

    public final JourneyInfoFragment fragment;

    public JourneyAdCallback(JourneyInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Records the dismissal on the fragment's model. The other two callbacks only log and change
     * no state.
     */
    @Override
    public void a() {
        fragment.getModel().adDismissed = true;
    }

    @Override
    public void b(d.c.b.b.a.a adError) {
        j.a.a.a("Ad failed to show.");
    }

    @Override
    public void c() {
        j.a.a.a("Ad showed fullscreen content.");
    }

}
