/** Stand-in for the Mobile Ads SDK's RewardItem: the reward a watched video grants. */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
