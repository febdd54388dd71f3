package advertiser;

import android.content.Context;
import android.os.Bundle;

import ads.AdsViewModel;

import c.p.d.m;
import c.p.d.p;
import c.s.d0;

import com.syvonix.dailypositivefocus.notifications.SomedayTasksReminderNotificationActivity;

import d.c.b.b.a.k_2;
import d.c.b.b.h.a.qu;

public class InterstitialAdFragment extends m implements RewardedAdActivity.AdLoadListener {
    public d.c.b.b.a.z.a interstitialAd;
    public boolean resumed;

    public AdsViewModel adsModel;

    public void onAdDismissed() {
    }

    public final AdsViewModel getAdsModel() {
        return this.adsModel;
    }

    /**
     * Shows only while resumed and once an ad has loaded; otherwise it does nothing, and whichever
     * of onAdLoaded and v0 comes later calls it again.
     */
    public final void showInterstitialAd() {
        if (this.resumed) {
            d.c.b.b.a.z.a interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.b(new k_2() {
                    @Override // d.c.b.b.a.k_2
                    public void a() {
                        // Setting the flag on dismissal keeps onAdLoaded from showing another ad
                        // while this model is kept.
                        InterstitialAdFragment.this.getAdsModel().interstitialAdWatched = true;
                        InterstitialAdFragment.this.onAdDismissed();
                    }

                    @Override // d.c.b.b.a.k_2
                    public void b(d.c.b.b.a.a adError) {
                        j.a.a.a("Ad failed to show.");
                    }

                    @Override // d.c.b.b.a.k_2
                    public void c() {
                        j.a.a.a("Ad showed fullscreen content.");
                    }
                });
                interstitialAd.d(G0());
            }
        }
    }

    @Override
    public void b0(Bundle savedInstanceState) {
        super.b0(savedInstanceState);
        p activity = G0();
        AdsViewModel adsViewModel = new d0(activity).a(AdsViewModel.class);
        this.adsModel = adsViewModel;
        Context context = H0();
        if (qu.S(context, getAdsModel())) {
            p currentActivity = G0();
            // For SomedayTasksReminderNotificationActivity, when qu.U returns true, no ad is even
            // loaded.
            if ((currentActivity instanceof SomedayTasksReminderNotificationActivity) && qu.U(currentActivity)) {
                j.a.a.a("No need to show interstitial ad", new Object[0]);
                return;
            }
            getAdsModel().loadInterstitialAd(this);
        }
    }

    @Override
    public void onAdLoaded(d.c.b.b.a.z.a interstitialAd2) {
        this.interstitialAd = interstitialAd2;
        // An ad that arrives after one was already watched is stored but not shown.
        if (this.resumed && !getAdsModel().interstitialAdWatched) {
            showInterstitialAd();
        }
    }

    @Override
    public void q0() {
        this.S = true;
        // Clearing resumed keeps a load that finishes now from showing an ad until v0 runs.
        this.resumed = false;
    }

    @Override
    public void v0() {
        this.S = true;
        this.resumed = true;
        // Shows an ad that finished loading while resumed was false.
        showInterstitialAd();
    }
}
