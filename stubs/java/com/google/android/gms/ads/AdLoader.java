// Stand-in for Google Mobile Ads (not served here): every load fails.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    /** Fails: the listener (if any) hears onAdFailedToLoad through the main looper. */
    public void loadAd(AdRequest adRequest) {
        LoadAdError.postNoFill(new LoadAdError.Failure() {
            @Override
            public void onFailed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here, unlike the real builder, which uses them to
         * request ads.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped here, so no native ad ever reaches it; the real builder keeps it
         * and calls it when an ad loads.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
