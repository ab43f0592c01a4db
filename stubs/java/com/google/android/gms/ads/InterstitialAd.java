// Stand-in for Google Mobile Ads (not served here): every load fails.
// The older interstitial (GMA up to 19), used by the older screens.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Fails: the listener set by then hears onAdFailedToLoad (both forms) through the main looper. */
    public void loadAd(AdRequest adRequest) {
        LoadAdError.postNoFill(new LoadAdError.Failure() {
            @Override
            public void onFailed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /** Never true: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** With no loaded ad there is nothing to show. */
    public void show() {
    }
}
