package advertiser;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Pairs a RewardedAdActivity with an integer slot id, both fixed at construction; when the user earns
 * the reward, the activity's pending listener gets a successful result for that slot.
 */
public final class AdSlot implements OnUserEarnedRewardListener {
    public final RewardedAdActivity activity;
    public final int slotId;

    public AdSlot(RewardedAdActivity activity, int slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        RewardedAdActivity.RewardListener listener = this.activity.getListener();
        this.activity.setListener(null);
        if (listener != null) {
            listener.onRewardResult(this.slotId, true);
        }
    }
}
