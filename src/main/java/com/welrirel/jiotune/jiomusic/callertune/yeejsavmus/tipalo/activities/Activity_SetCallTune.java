/*
 * Shows two banner slots, each loading an AdMob banner and, if that load fails, placing a Facebook
 * banner into its own container instead. Both slots follow the same path with different views:
 * adView with native_ad_container, and adView1 with native_ad_container2. The Facebook listeners
 * have empty callbacks, so nothing reacts to the fallback's own success, failure or clicks.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;

public class Activity_SetCallTune extends AppCompatActivity {

    private AdView mAdView;
    public ImageView imgback;
    private AdView mAdView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_call_tune);
        // First slot; the load starts here and the fallback below only reacts to this view's
        // failure.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                // Builds a 50dp-high Facebook banner from Const.facebook_banner_id. It is added
                // and loaded only when the container exists in the layout, so a layout without
                // that container shows no fallback.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_SetCallTune.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                if (adContainer != null) {
                    adContainer.addView(adView);
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    // The listener goes into the load config built from the view itself, rather
                    // than being set on the view.
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                }

            }


        });
        // Second slot, the same path as the first but with native_ad_container2 as its fallback
        // container.
        mAdView1 = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        mAdView1.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_SetCallTune.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
                LinearLayout adContainer = findViewById(R.id.native_ad_container2);
                if (adContainer != null) {
                    adContainer.addView(adView);
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                }

            }


        });
    }

    /**
     * Closes this screen on any click. As an inner class it calls finish() on the enclosing
     * activity, so it can only be created from an instance of it.
     */
    public class FinishOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
