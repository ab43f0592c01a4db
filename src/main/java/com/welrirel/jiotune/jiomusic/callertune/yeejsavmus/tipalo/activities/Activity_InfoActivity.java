/*
 * Info screen with one banner and an interstitial shown on the way out. The interstitial is
 * created, given its unit id and loaded before the banner request goes out. If the banner fails, a
 * Facebook banner is put into native_ad_container. The back press is the only point where the
 * interstitial is shown: finishing waits for its close callback, while the fallback branch hands
 * back to the default behaviour.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;

public class Activity_InfoActivity extends AppCompatActivity {

    public ImageView iv_back;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);


        mAdView = findViewById(R.id.adView);
        AdRequest.Builder request = new AdRequest.Builder();
        final AdRequest adRequest = request.build();
        // mInterstitialAd must be built and given its unit id before loadintrestial runs, since
        // that method loads into it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        loadintrestial();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // fall back to a Facebook banner in the native ad container
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_InfoActivity.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);

                // Looked up only when the banner fails. With no such view in the layout, the
                // Facebook banner is never added or loaded.
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                if (adContainer != null){
                    adContainer.addView(adView);
                    // All four callbacks are empty, so a Facebook load error or click has no
                    // further effect.
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The screen is left after the ad closes, or at once after the fallback.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Attached after show(), replacing any listener from an earlier back press. The reload
            // comes before finish() so the instance is requested again.
            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    loadintrestial();
                    // finish() is needed because this override did not call super when the ad was
                    // shown, so the screen would otherwise stay open.
                    finish();
                }
            });
        } else {
            Const.showFBInterstitialAds(Activity_InfoActivity.this);
            super.onBackPressed();
        }
    }
    /**
     * Builds a default request and loads it into mInterstitialAd. It is called from onCreate and
     * after each close, and isLoaded() stays false until the load completes.
     */
    public void loadintrestial()
    {
        AdRequest.Builder mBuilder = new AdRequest.Builder();
        AdRequest completeRequest = mBuilder.build();
        mInterstitialAd.loadAd(completeRequest);
    }
}
