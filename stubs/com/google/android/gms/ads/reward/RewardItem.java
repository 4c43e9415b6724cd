// Stand-in for the Mobile Ads SDK: the reward handed over for a video watched to the end.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
