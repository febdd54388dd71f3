package advertiser;

/**
 * Pairs a RewardedAdActivity with an integer slot id, both fixed at construction.
 */
public final class AdSlot {
    public final RewardedAdActivity presenter;
    public final int slotId;

    public AdSlot(RewardedAdActivity presenter2, int slotId2) {
        this.presenter = presenter2;
        this.slotId = slotId2;
    }
}
