/*
 * Holds app-wide settings and state in static fields, plus two helpers that load Audience Network
 * ads. The static initializer loads the native library and decodes the server URL before any other
 * member of the class can be used. The sel fields carry values between screens; SetTone, for one,
 * stores a tone's content URI in selUrl before asking for a contact. The ad helpers start loading
 * at once and act in their listeners: the interstitial shows itself once loaded, and the native ad
 * is rendered into a container of the given activity.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class Const {
    public static String URL;
    static {
        // The library must be loaded before getNativeKey1 is called. If loading fails, the error
        // escapes the initializer and Const cannot be initialized, so every later use of the class
        // fails.
        System.loadLibrary("keys");
        // the server URL is stored Base64-encoded in the native library
        String k1 = new String( Base64.decode(getNativeKey1(), Base64.DEFAULT) );

        URL = k1;
    }

    public static String selFile;
    /**
     * SetTone writes a tone's MediaStore content URI here just before it starts the contact
     * picker.
     */
    public static String selUrl;
    public static String selTone;
    public static int selType;

    public static int AdClickCnt = 4;
    public static int rateCnt = 3;




    public static String facebook_banner_id = "YOUR_FACEBOOK_BANNER_ID";
    public static String facebook_interstitial_id = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    public static String facebook_native_id = "YOUR_FACEBOOK_NATIVE_ID";


    /**
     * Implemented in the native library loaded above.
     */
    public static native String getNativeKey1();


    public static void showFBInterstitialAds(Context context) {
        try {

            final InterstitialAd facebookinterstitialAd = new InterstitialAd(context, Const.facebook_interstitial_id);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) { }

                @Override
                public void onError(Ad ad, AdError adError) { }

                @Override
                public void onAdLoaded(Ad ad) { facebookinterstitialAd.show(); }

                @Override
                public void onAdClicked(Ad ad) { }

                @Override
                public void onLoggingImpression(Ad ad) { }
            };
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookinterstitialAd.buildLoadAdConfig().
                    withAdListener(adListener)
                    .build();
            facebookinterstitialAd.loadAd(loadAdConfig);
        }
        catch (Exception ex){
            // Errors while building or starting the load are printed and swallowed. Load failures
            // that come later reach onError, which does nothing with them.
            ex.printStackTrace();
        }
    }

    /**
     * Holds the last native ad; each call to loadNativeads replaces it.
     */
    public static NativeAd nativeAd;
    public static LinearLayout nativeAdContainer;
    public static void loadNativeads(final Activity activity) {

        nativeAd = new NativeAd(activity, facebook_native_id);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Load failures are only logged, and the container stays as it was.
                Log.e("TAG","error ===>"+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.e("TAG","onAdLoaded Native");

                View adView = NativeAdView.render(activity, nativeAd);
                // The activity passed in must have a LinearLayout with id llNativeAds. Each
                // successful load appends one more rendered ad view to it rather than replacing
                // the old one.
                nativeAdContainer = activity.findViewById(R.id.llNativeAds);
                // Add the rendered ad view
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                // Show the ad
                nativeAdContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }
}
