/*
 * Home screen with two banner ads and an interstitial, leading to the info screen and the ringtone
 * list. Both banners start loading in onCreate. If the first banner fails, Const.loadNativeads
 * takes over, and if the second fails, a Facebook banner is built into native_ad_container. The
 * interstitial is created, given its unit id and loaded at start-up so that a tap on the
 * caller-tune image can show it before Activity_RingtoneList opens.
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

public class Activity_HomeActivity extends AppCompatActivity {

    public ImageView ivCallertune , ivInformation;
    private AdView mAdView;
    private AdView mAdView1;
    /**
     * Shared by onCreate, the click handler and loadintrestial. One instance is reused for every
     * show, and its listener is swapped on each show.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mAdView = findViewById(R.id.adView);
        AdRequest.Builder request = new AdRequest.Builder();
        final AdRequest adRequest = request.build();
        mAdView.loadAd(adRequest);

        // Only the failure callback is overridden, so a banner that loads fine triggers nothing
        // here.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Const.loadNativeads(Activity_HomeActivity.this);
            }
        });

        mAdView1 = findViewById(R.id.adView1);
        AdRequest.Builder request1 = new AdRequest.Builder();
        final AdRequest adRequest1 = request1.build();
        mAdView1.loadAd(adRequest1);

        mAdView1.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // fall back to a Facebook banner in the native ad container
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_HomeActivity.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);

                // The container is looked up only when the failure arrives. If the layout has no
                // such view, the Facebook banner is neither added nor loaded.
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                if (adContainer != null){
                    adContainer.addView(adView);
                    // Every callback is empty, so nothing further happens whether the Facebook
                    // banner loads, fails or is clicked.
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

        // Create, set the unit id, then load: loadintrestial needs both earlier steps done, so
        // these three lines must stay in this order.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        loadintrestial();

        ivInformation = findViewById(R.id.ivInformation);
        ivInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(Activity_HomeActivity.this , Activity_InfoActivity.class);
                startActivity(infoIntent);
            }
        });

        ivCallertune = findViewById(R.id.ivCallertune);
        ivCallertune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the ad listener below can start this same intent once the ad
                // closes.
                final Intent intent = new Intent(Activity_HomeActivity.this , Activity_RingtoneList.class);

                // When isLoaded() is true, navigation waits for onAdClosed, which also requests the next
                // ad. Otherwise Const.showFBInterstitialAds is called and navigation happens
                // immediately.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Set after show() and replacing any earlier listener on the shared instance.
                    // onAdClosed reloads before navigating, so another ad may be ready by the next
                    // tap.
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(intent);
                        }
                    });
                } else {
                    Const.showFBInterstitialAds(Activity_HomeActivity.this);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Builds a default request and starts loading the next interstitial into mInterstitialAd. It
     * runs once from onCreate and again after each close. Until that load finishes, isLoaded() is
     * false, so a tap in the meantime takes the fallback branch.
     */
    public void loadintrestial()
    {
        AdRequest.Builder mBuilder = new AdRequest.Builder();
        AdRequest completeRequest = mBuilder.build();
        mInterstitialAd.loadAd(completeRequest);
    }
}
