// Stand-in for Google Mobile Ads (play-services-ads): RewardItem, the reward a shown RewardedAd grants.
package com.google.android.gms.ads.rewarded;

/**
 * A class in this stub; in the real SDK RewardItem is an interface.
 */
public final class RewardItem {
    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
