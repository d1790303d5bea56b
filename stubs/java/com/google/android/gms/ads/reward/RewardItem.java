// Stand-in for the AdMob SDK's RewardItem: a plain stand-in holding the reward amount.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK interface's getType().
 */
public class RewardItem {
    private final int amount;

    RewardItem(int amount) { this.amount = amount; }

    public int getAmount() { return amount; }
}
