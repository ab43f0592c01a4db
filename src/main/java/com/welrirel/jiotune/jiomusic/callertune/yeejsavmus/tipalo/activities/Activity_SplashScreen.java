package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;

public class Activity_SplashScreen extends AppCompatActivity {

    public ImageView splash;
    private InterstitialAd mInterstitialAd;
    private Handler handler = new Handler();

    /**
     * Starts a new load on mInterstitialAd with a fresh request; it runs again after each close so
     * another display has a load underway.
     */
    public void loadintrestial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        mInterstitialAd.loadAd(builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        // Loading begins before the delay so it has the whole 2500 ms to finish before run()
        // checks isLoaded().
        loadintrestial();
        
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // After 2500 ms the splash moves to Activity_MainActivity and finishes in every branch, so
        // Back does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent mainIntent = new Intent(Activity_SplashScreen.this, Activity_MainActivity.class);
                // When isLoaded() is true, navigation waits for onAdClosed; the return stops the fallback
                // path from also starting the main activity.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            loadintrestial();
                            startActivity(mainIntent);
                            finish();
                        }
                    });
                    return;
                }
                Const.showFBInterstitialAds(Activity_SplashScreen.this);
                startActivity(mainIntent);
                finish();
            }
        }, 2500);
    }

    @Override
    public void onDestroy() {
        // Leaving the splash before the delay ends cancels the move to the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
