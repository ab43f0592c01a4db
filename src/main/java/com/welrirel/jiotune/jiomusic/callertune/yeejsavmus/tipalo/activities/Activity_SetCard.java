/*
 * Builds a screen with two banner slots that fall back to Facebook banners, six clickable image
 * tiles and one preloaded AdMob interstitial. onCreate leaves all setup to bindview, which must
 * finish before any click or back press because both read mInterstitialAd. onClick and
 * onBackPressed share that single interstitial: each shows it if loaded, then installs a close
 * listener, replacing any earlier one, that reloads the ad and then either opens the next screen
 * or finishes. When it is not loaded, Const.showFBInterstitialAds is called and the action happens
 * at once without waiting.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * A grid of image tiles. Each tile opens Activity_SetCallTune, shown either after
 * mInterstitialAd.show() or after the Facebook fallback.
 */
public class Activity_SetCard extends AppCompatActivity implements View.OnClickListener {

    private AdView mAdView;
    public ImageView imgback;
    private AdView mAdView2;
    public ImageView img1;
    public ImageView img2;
    public ImageView img3;
    public ImageView img4;
    public ImageView img5;
    public ImageView img6;
    /**
     * One interstitial for the whole screen. An InterstitialAd shows one ad per load, so every
     * close path calls loadintrestial before moving on.
     */
    private InterstitialAd mInterstitialAd;
    public ImageView img7;
    public ImageView img8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_card);
       // Binds the ad views, the tiles and the interstitial; nothing else is set up in onCreate.
       bindview();
    }

    private void bindview() {
        // First banner slot; if its AdMob load fails, a Facebook banner is placed in
        // native_ad_container.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                // Added and loaded only when the container exists, so a layout without it shows no
                // fallback.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_SetCard.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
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
                    // The Facebook listener's callbacks are empty, so the fallback's outcome is
                    // not acted on.
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                }

            }


        });
        // Second banner slot, the same path as the first with native_ad_container2.
        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest1);
        mAdView2.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_SetCard.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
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
        // Only img1 to img6 get this activity as click listener, and onClick's switch handles
        // exactly those six ids.
        img1 = findViewById(R.id.img1);
        img1.setOnClickListener(this);
        img2 = findViewById(R.id.img2);
        img2.setOnClickListener(this);
        img3 = findViewById(R.id.img3);
        img3.setOnClickListener(this);
        img4 = findViewById(R.id.img4);
        img4.setOnClickListener(this);
        img5 = findViewById(R.id.img5);
        img5.setOnClickListener(this);
        img6 = findViewById(R.id.img6);
        img6.setOnClickListener(this);
        // Created after the banners, with the same interstitial_ads string resource the ringtone
        // list uses.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        // Preloading here gives the first tap or back press a chance to find an ad ready.
        loadintrestial();

    }

    public void loadintrestial() {
        // isLoaded stays false until this load finishes, so taps in between take the Facebook
        // fallback path.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The screen is left after the shown item closes, or at once after the fallback.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // This listener replaces any a tile set, so closing this ad reloads and finishes
            // instead of opening Activity_SetCallTune.
            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdClosed() {
                    loadintrestial();
                    finish();
                }
            });

        } else {
            Const.showFBInterstitialAds(Activity_SetCard.this);
            // After the fallback call, the default back handling finishes the screen without
            // waiting for that ad.
            super.onBackPressed();


        }
    }


    @Override
    public void onClick(View v) {
        // Every case builds an Intent for the same Activity_SetCallTune with no extras, so which
        // tile was tapped is not passed on.
        switch (v.getId()) {
            case R.id.img1:
                // Final so the anonymous close listener can capture it and start it later.
                final Intent intent1 = new Intent(Activity_SetCard.this, Activity_SetCallTune.class);
                // When mInterstitialAd.isLoaded() is true, navigation waits until onAdClosed, which also
                // reloads. Otherwise the fallback is shown and the next screen opens at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Setting the listener after show() still catches the close, which arrives
                    // later on the main thread.
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent1);
                        }
                    });

                } else {
                    Const.showFBInterstitialAds(Activity_SetCard.this);
                    startActivity(intent1);

                }
                break;

            // Same flow as img1; the listener set here replaces whatever listener an earlier show
            // left on the shared ad.
            case R.id.img2:
                final Intent intent2 = new Intent(Activity_SetCard.this, Activity_SetCallTune.class);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent2);
                        }
                    });

                } else {
                    Const.showFBInterstitialAds(Activity_SetCard.this);
                    startActivity(intent2);

                }
                break;
            // Same flow as img1, with its own captured intent.
            case R.id.img3:
                final Intent intent3 = new Intent(Activity_SetCard.this, Activity_SetCallTune.class);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent3);
                        }
                    });

                } else {
                    Const.showFBInterstitialAds(Activity_SetCard.this);
                    startActivity(intent3);

                }
                break;
            case R.id.img4:
                final Intent intent4 = new Intent(Activity_SetCard.this, Activity_SetCallTune.class);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent4);
                        }
                    });

                } else {
                    Const.showFBInterstitialAds(Activity_SetCard.this);
                    startActivity(intent4);

                }
                break;
            // Same flow as img1; if a previous close has not finished reloading, isLoaded is false
            // and the fallback runs.
            case R.id.img5:
                final Intent intent5 = new Intent(Activity_SetCard.this, Activity_SetCallTune.class);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent5);
                        }
                    });

                } else {
                    Const.showFBInterstitialAds(Activity_SetCard.this);
                    startActivity(intent5);

                }
                break;
            case R.id.img6:
                final Intent intent6 = new Intent(Activity_SetCard.this, Activity_SetCallTune.class);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent6);
                        }
                    });

                } else {
                    // Last wired tile; as in every case, the fallback path opens the next screen
                    // without waiting for the Facebook ad.
                    Const.showFBInterstitialAds(Activity_SetCard.this);
                    startActivity(intent6);

                }
                break;
        }
    }
}
