// Stand-in for Google Mobile Ads (play-services-ads): the listener RewardedAd.show calls with the user's reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
