// Stand-in for Google Mobile Ads (not served here): every load fails.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
