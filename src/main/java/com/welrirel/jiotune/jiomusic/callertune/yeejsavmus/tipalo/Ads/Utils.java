/*
 * Picks and shows interstitial, rewarded, banner and native ads from Google Mobile Ads and the
 * com.facebook.ads SDK, chosen by a priority string of "admob", "facebook" or "gadx" and using ad
 * unit ids held in SplashActivity. Full-screen flows hand control back through
 * MyAdListener.onAdDismissed, and failures fall through chains, such as a blocked Facebook
 * placement retrying a second id before falling back to Google. Static fields hold shared state:
 * preloaded Google interstitial and rewarded ads filled by initAds and initRewardsAds, cached
 * native ads and interstitial counters. The "admob" show paths display only a preloaded ad, so the
 * init methods should run first.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.Objects;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Utils {
    /**
     * Elapsed-realtime stamp of the last accepted click, read and written only by
     * handleDoubleClick; 0 means no click has been recorded yet.
     */
    private static long mLastClickTime = 0;
    /**
     * Facebook interstitial currently loading or showing. Each showInterstitialFB or
     * showInterstitialFB_Extra call replaces it, and the listener shows whichever instance this
     * field holds when the load finishes.
     */
    private static InterstitialAd fbinterstitialAd;
    /**
     * Cached Facebook native ad shared by loadNativeAdfb, loadNativeAdfb_Extra and
     * showNativeAdWithDelay. A non-null value makes the loaders reuse it instead of requesting
     * another; it goes back to null on a load error or a click.
     */
    public static NativeAd fbnativeAd;

    /**
     * Counts Facebook interstitial attempts: each showInterstitialFB or showInterstitialFB_Extra
     * call adds one, and a dismissed Facebook or gadx interstitial sets it back to 0.
     */
    public static int ADS_CLICK = 0;
    /**
     * Number of loadInterPriority calls with a non-null priority so far; together with
     * SplashActivity.screenChangeCount it decides which of those calls try an interstitial.
     */
    public static int interCallCount = 0;
    /**
     * Google interstitial shared by two paths: initAds stores a preloaded "admob" ad here for
     * loadGoogleAd, and loadGadxAd also writes its freshly loaded ad here, replacing whatever was
     * preloaded.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd Inter_Google;
    /**
     * Root view of the most recently inflated Facebook native layout, replaced on every inflateAd
     * call.
     */
    public static LinearLayout fbAdView;
    /**
     * Facebook rewarded video replaced by each loadRewardFb or loadRewardFb_Extra call; the
     * listeners show the instance held here once loading finishes.
     */
    public static RewardedVideoAd rewardedVideoAd;

    /**
     * Google rewarded ad shared by two paths: initRewardsAds preloads the "admob" ad here for
     * LoadGoogleRewarded_Ads, and LoadGadxRewarded_Ads stores its loaded ad here too. Both clear
     * it when their ad is dismissed.
     */
    public static RewardedAd mrewardedAd;

    /**
     * Builds a banner size from the full screen width in dp and a height chosen from width bands,
     * capped at 15% of screen height and floored at 50dp. Example: 1080px wide at density 2.75
     * gives adWidth 392, which falls in the last band, so height is round(50 × 392 / 320) = 61; a
     * 2340px-tall screen gives 851dp and a cap of min(90, round(127.65)) = 90, so the result is
     * 392×61. The context must be an Activity, since the first line casts it.
     */
    public static com.google.android.gms.ads.AdSize getAdSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates to whole dp: 1080 / 2.75 = 392.7 becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Device height in dp, or -1 when the resources are not available.
        int maxAdaptiveHeight;
        Resources resources;
        DisplayMetrics displayMetrics;
        // Metrics come from the application context when there is one, otherwise from the given
        // context. The assignments inside the condition let each lookup be checked for null before
        // the next one uses it.
        if (context != null && (resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                : context).getResources()) != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Screen height converted to dp and rounded, for example 2340px / 2.75 = 850.9, giving
            // 851.
            maxAdaptiveHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            maxAdaptiveHeight = -1;
        }

        com.google.android.gms.ads.AdSize adSize;
        // -1 marks missing display metrics and selects AdSize.INVALID instead of a computed size.
        if (maxAdaptiveHeight == -1) {
            adSize = com.google.android.gms.ads.AdSize.INVALID;
        } else {
            // Find max suitable height for adWidth using 15% of screen height.
            int maxHeight = Math.min(90, Math.round(maxAdaptiveHeight * 0.15f));
            int height;
            // Each band scales a fixed banner proportion to the width: above 655dp the 728×90
            // ratio, above 526dp the 468×60 ratio and otherwise the 320×50 ratio, with fixed
            // heights of 81 and 68 in the gaps between. For an 800dp-wide tablet the first band
            // gives round(90 × 800 / 728) = 99, which the cap then cuts to 90.
            if (adWidth > 655) {
                height = Math.round(90 * (adWidth / 728f));
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round(60 * (adWidth / 468f));
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round(50 * (adWidth / 320f));
            }
            // Keep the height between 50dp and the maximum allowed height.
            height = Math.max(Math.min(height, maxHeight), 50);
            // Because the 50dp floor is applied after the cap, it wins on short screens: a
            // 300dp-tall screen gives a cap of round(45) = 45, so a band height of 61 drops to 45
            // and is then raised back to 50.
            adSize = new com.google.android.gms.ads.AdSize(adWidth, height);
        }
        return adSize;
    }

    /**
     * Starts an asynchronous preload of the "admob" interstitial and returns at once; the ad is
     * usable only after onAdLoaded has run. loadGoogleAd calls this again after every show or
     * missed show, which keeps one ad queued for the next call.
     */
    public static void initAds(Context mContext) {

        Log.e("TAG", "init interstitial");

        // Only a unit id other than null or "null" starts a request. A loaded ad is kept in
        // Inter_Google for loadGoogleAd, and a failed load leaves Inter_Google as it was.
        if (!"null".equals(SplashActivity.googleInter) && SplashActivity.googleInter != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            // The load returns before either callback runs, so Inter_Google can still be null, or
            // still hold an older ad, when this method returns.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(mContext, SplashActivity.googleInter, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    Inter_Google = interstitialAd;

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                }

            });
        }
    }

    /**
     * Rewarded counterpart of initAds: with a unit id other than null or "null" it starts loading
     * a Google rewarded ad into mrewardedAd and returns at once. A failed load leaves mrewardedAd
     * as it was.
     */
    public static void initRewardsAds(Context mContext) {
        if (!"null".equals(SplashActivity.googleReward) && SplashActivity.googleReward != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            RewardedAd.load(mContext, SplashActivity.googleReward, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    mrewardedAd = rewardedAd;
                }
            });
        }
    }

    /**
     * Replaces the container's content with a new banner sized by getAdSize and starts loading it;
     * a null or "null" unit id leaves the container untouched. It is also the final fallback of
     * both Facebook banner loaders.
     */
    public static void AdmobAdaptiveBanner(final Activity activity, final ViewGroup adContaner) {
        if (SplashActivity.googleBanner != null && !SplashActivity.googleBanner.equals("null")) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(SplashActivity.googleBanner);
            // Emptied first so repeated calls swap banners instead of stacking them in the
            // container.
            adContaner.removeAllViews();
            adContaner.addView(mAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            // The Google Mobile Ads AdView needs its unit id and size set before loadAd is called,
            // so both come before the request.
            mAdView.setAdSize(getAdSize(activity));
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed banner is only logged; no other network is tried and the empty
                    // AdView stays in the container.
                    Log.e("TAGG", "banner failed");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
    }

    /**
     * Shows an interstitial on every screenChangeCount-th call and otherwise continues at once.
     * With screenChangeCount 3, calls 1 and 2 go straight to onAdDismissed, call 3 gives 3 % 3 ==
     * 0 and tries the network named by priority, and call 6 tries again. An unknown priority also
     * continues at once. The counter is static, so calls from every screen share one cadence.
     */
    public static void loadInterPriority(final Activity activity, final MyAdListener myAdListener, String
            priority ) {
        // A null priority tries no ad; the caller continues at once.
        if (priority == null) {
            myAdListener.onAdDismissed();
            return;
        }
        // Counted before the test and also on calls that end without an ad, so it tracks calls
        // rather than ads shown; a null priority returns before this line and is not counted.
        interCallCount++;
        // screenChangeCount is the divisor below, so it must be nonzero; a value of 1 makes every
        // call try an ad.
        int count =  SplashActivity.screenChangeCount;
        if (interCallCount % count == 0) {
            if (priority.equals("admob"))
                loadGoogleAd(activity, myAdListener);
            else if (priority.equals("facebook")) {
                showInterstitialFB(activity, myAdListener);
            } else if (priority.equals("gadx")) {
                loadGadxAd(activity, myAdListener);
            } else {
                myAdListener.onAdDismissed();
            }
        } else {
            myAdListener.onAdDismissed();
        }


    }

    /**
     * Same dispatch as loadInterPriority without the frequency gate: every call with a non-null
     * priority tries the named network, and interCallCount is left unchanged.
     */
    public static void loadInterPriorityForPlay(final Activity activity, final MyAdListener myAdListener,String priority) {
        if (priority == null) {
            myAdListener.onAdDismissed();
            return;
        }
        if (priority.equals("admob"))
            loadGoogleAd(activity, myAdListener);
        else if (priority.equals("facebook")) {
            showInterstitialFB(activity, myAdListener);
        } else if (priority.equals("gadx")) {
            loadGadxAd(activity, myAdListener);
        } else {
            myAdListener.onAdDismissed();
        }

    }

    /**
     * Routes a banner request to the loader for the named network. A null or unknown priority does
     * nothing and leaves the container as it is; no callback is involved since banners stay on
     * screen.
     */
    public static void loadBannerPriority(Activity activity, ViewGroup adContainer, String
            priority ) {
        if (priority == null) {
            return;
        }
        if (priority.equals("admob"))
            AdmobAdaptiveBanner(activity, adContainer);
        else if (priority.equals("facebook")) {
            loadBannerFB(activity, adContainer);
        } else if (priority.equals("gadx")) {
            gadxAdaptiveBanner(activity, adContainer);
        }
    }

    /**
     * Shows the rewarded ad preloaded by initRewardsAds if one is ready; otherwise it starts a
     * preload and hands control back at once, so that call shows nothing. It is also the fallback
     * of both Facebook rewarded loaders.
     */
    public static void LoadGoogleRewarded_Ads(Activity activity, MyAdListener myAdListener) {
        if (mrewardedAd != null) {
            new ADs(activity);
            mrewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                    myAdListener.onAdDismissed();
                }
            });

            mrewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The used ad is cleared and the next rewarded ad is requested before control
                    // goes back to the caller.
                    mrewardedAd = null;
                    initRewardsAds(activity);
                    myAdListener.onAdDismissed();
                    Log.e("zarvek", "close ads");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                    // mrewardedAd is not cleared here; the load requested here replaces it if it
                    // succeeds.
                    initRewardsAds(activity);
                    myAdListener.onAdDismissed();
                    Log.e("zarvek", "failed two");
                }
            });

        } else {
            // No ad is ready, for example when the last preload failed or is still running: a load
            // is started for the next call and the caller continues without any ad.
            initRewardsAds(activity);
            myAdListener.onAdDismissed();
        }
    }

    /**
     * Loads a rewarded ad from SplashActivity.gadxReward on demand and shows it as soon as it
     * arrives, so the user waits for the network. Control comes back through onAdDismissed on load
     * failure, dismissal or failure to show, and both failures also show a toast. Nothing is
     * preloaded for later calls.
     */
    public static void LoadGadxRewarded_Ads(Activity activity, MyAdListener myAdListener) {
        // The try covers only the setup and the load call itself; exceptions thrown later inside
        // the callbacks are not caught here.
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            RewardedAd.load(activity, SplashActivity.gadxReward, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Clearing the shared field on failure also drops any "admob" ad that
                    // initRewardsAds had preloaded into it.
                    mrewardedAd = null;
                    myAdListener.onAdDismissed();
                    Toast.makeText(activity, "ADs Is Not Available Please Try After Some Time", Toast.LENGTH_LONG).show();
                    Log.e("zarvek", "failed first" + loadAdError);
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // Storing the ad here overwrites any "admob" preload held in the same field.
                    mrewardedAd = rewardedAd;
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        // The reward callback is empty, so earning the reward changes nothing
                        // here; the caller learns only that the ad closed.
                        @Override
                        public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                        }
                    });
                    mrewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mrewardedAd = null;
                            myAdListener.onAdDismissed();
                            Log.e("zarvek", "close ads");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                            mrewardedAd = null;
                            myAdListener.onAdDismissed();
                            Log.e("zarvek", "failed two");
                            Toast.makeText(activity, "ADs Is Not Available Please Try After Some Time", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("zarvek", "show full");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            myAdListener.onAdDismissed();
            Log.e("zarvek", "catchh");
        }
    }

    /**
     * Routes a rewarded request to the loader for the named network; a null or unknown priority
     * hands control back at once.
     */
    public static void loadRewardedPriority(AppCompatActivity activity, MyAdListener
            myAdListener, String priority ) {
        if (priority == null) {
            myAdListener.onAdDismissed();
            return;
        }
        if (priority.equals("admob"))
            LoadGoogleRewarded_Ads(activity, myAdListener);
        else if (priority.equals("facebook")) {
            loadRewardFb(activity, myAdListener);
        } else if (priority.equals("gadx")) {
            LoadGadxRewarded_Ads(activity, myAdListener);
        } else {
            myAdListener.onAdDismissed();
        }
    }

    /**
     * Loads a Google interstitial from SplashActivity.gadxInter on demand and shows it as soon as
     * it loads, so the wait is visible to the user. Dismissal, failure to show and failure to load
     * each clear Inter_Google and call onAdDismissed; unlike loadGoogleAd, no new preload is
     * started afterwards.
     */
    private static void loadGadxAd(final Activity activity, MyAdListener myAdListener) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, SplashActivity.gadxInter, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        Log.d("TAG", "interstitial onAdLoaded");
                        // Writing to the shared field replaces any "admob" preload, so
                        // loadGoogleAd later finds this ad, or null once it closes, instead of the
                        // preload.
                        Inter_Google = interstitialAd;
                        interstitialAd.show(activity);
                        Inter_Google.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                Inter_Google = null;
                                // Only this path and the Facebook interstitial dismissals reset
                                // ADS_CLICK.
                                ADS_CLICK = 0;
                                myAdListener.onAdDismissed();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                Inter_Google = null;
                                myAdListener.onAdDismissed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("TAG", "interstitial ad failed to load" + loadAdError.getMessage());
                        Inter_Google = null;
                        myAdListener.onAdDismissed();

                    }
                }
        );

    }

    /**
     * Shows the interstitial preloaded by initAds if there is one and otherwise continues at once.
     * In both branches a new preload is started, after the ad closes or right away, so the next
     * call has an ad to show. It is also the fallback for failed Facebook interstitials.
     */
    private static void loadGoogleAd(Activity activity, MyAdListener myAdListener) {
        if (Inter_Google != null) {
            Inter_Google.show(activity);
            new ADs(activity);
            Inter_Google.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // The used ad is cleared and the next preload starts before control goes back
                    // to the caller.
                    Inter_Google = null;
                    initAds(activity);
                    myAdListener.onAdDismissed();

                }

                @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    // Inter_Google is kept here; the preload started on this line replaces it once
                    // it loads.
                    initAds(activity);
                    myAdListener.onAdDismissed();
                }

            });

        } else {
            // Nothing preloaded yet, for instance when the earlier load failed or is still
            // running: request one and let the caller go on.
            initAds(activity);
            myAdListener.onAdDismissed();
        }


    }

    /**
     * Only updates mLastClickTime and returns nothing, so callers such as showInterstitialFB go on
     * the same way whether or not the click came within 1000ms of the last one.
     */
    public static void handleDoubleClick() {
        // Records the click time unless the last click was less than 1000ms ago.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;

        }

        mLastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Routes a native ad into adLayout by priority; a null or unknown priority leaves the layout
     * as it is.
     */
    public static void loadNativePriority(final Activity activity, final ViewGroup adLayout, String
            priority ) {
        if (priority == null) {
            return;
        }
        if (priority.equals("admob"))
            loadGoogleNativeAd(activity, adLayout);
        else if (priority.equals("facebook")) {
            loadNativeAdfb(activity, adLayout);
        } else if (priority.equals("gadx")) {
            loadGadxNativeAd(activity, adLayout);
        }
    }

    /**
     * Google native ad cached by loadGoogleNativeAd and loadGadxNativeAd; once set, either method
     * shows it again without a new request. In this class it goes back to null only when a load
     * fails.
     */
    public static com.google.android.gms.ads.nativead.NativeAd Native_Google;

    /**
     * Shows the cached Native_Google if there is one; otherwise builds a loader for
     * SplashActivity.gadxNative with muted video, and the loaded ad is both cached and shown in
     * gLayout. A failed load clears the cache and tries nothing else, so gadx is the end of the
     * native fallback chain.
     */
    public static void loadGadxNativeAd(final Activity activity, final ViewGroup gLayout) {
        if (Native_Google == null) {

            Log.e("TAG", "refreshAd: MainStartActivity ad not loaded null ad");

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            String adUnitId = SplashActivity.gadxNative;
            // A null activity fails here with a message rather than inside AdLoader.Builder.
            if (activity == null) {
                throw new NullPointerException("context cannot be null");
            }
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
            adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            // Runs on success: caches the ad first so later calls reuse it, then inflates
            // native_google_ads, fills it and makes it the layout's only child.
            com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = (com.google.android.gms.ads.nativead.NativeAd loadedAd) -> {
                Native_Google = loadedAd;
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_google_ads, null);
                populateNativeAdView(loadedAd, adView);
                gLayout.removeAllViews();
                gLayout.addView(adView);
            };

            adLoaderBuilder.forNativeAd(nativeAdLoadedListener);

            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Native_Google = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("TAG", "onAdLoaded: successfully loaded in MainStartActivity");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            };

            adLoaderBuilder.withAdListener(adListener);

            AdLoader adLoader = adLoaderBuilder.build();
            // Only the latest loader built by either native method is held in ADLOADER.
            ADLOADER = adLoader;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());

        } else {
            Log.e("TAG", "refreshAd: Utils ad already loaded showing in MainStartActivity");
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_google_ads, null);
            populateNativeAdView(Native_Google, adView);
            gLayout.removeAllViews();
            gLayout.addView(adView);
        }

    }

    /**
     * Last AdLoader built by loadGadxNativeAd or loadGoogleNativeAd; each new request overwrites
     * it.
     */
    public static AdLoader ADLOADER;

    /**
     * Same flow as loadGadxNativeAd with SplashActivity.googleNative, except that a failed load
     * moves on to loadGadxNativeAd with the same layout. Facebook native errors fall back to this
     * method, giving the chain Facebook, then Google, then gadx.
     */
    public static void loadGoogleNativeAd(final Activity activity, final ViewGroup gLayout) {
        if (Native_Google == null) {

            Log.e("TAG", "refreshAd: MainStartActivity ad not loaded null ad");

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            String adUnitId = SplashActivity.googleNative;
            if (activity == null) {
                throw new NullPointerException("context cannot be null");
            }
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
            adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = (com.google.android.gms.ads.nativead.NativeAd loadedAd) -> {
                Native_Google = loadedAd;
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_google_ads, null);
                populateNativeAdView(loadedAd, adView);
                gLayout.removeAllViews();
                gLayout.addView(adView);
            };

            adLoaderBuilder.forNativeAd(nativeAdLoadedListener);

            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Cleared before the fallback so loadGadxNativeAd finds an empty cache and
                    // makes its own request.
                    Native_Google = null;
                    loadGadxNativeAd(activity, gLayout);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("TAG", "onAdLoaded: successfully loaded in MainStartActivity");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            };

            adLoaderBuilder.withAdListener(adListener);

            AdLoader adLoader = adLoaderBuilder.build();
            ADLOADER = adLoader;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());

        } else {
            Log.e("TAG", "refreshAd: Utils ad already loaded showing in MainStartActivity");
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_google_ads, null);
            populateNativeAdView(Native_Google, adView);
            gLayout.removeAllViews();
            gLayout.addView(adView);
        }

    }

    /**
     * Binds the views of native_google_ads to the ad's assets. Each asset view is registered with
     * the NativeAdView before setNativeAd at the end hands the ad to the view for click and
     * impression tracking. The layout must contain ad_media, ad_headline, ad_body,
     * ad_call_to_action and ad_app_icon, since Objects.requireNonNull throws NullPointerException
     * when any of them is missing.
     */
    public static void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {


        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Center-crop scaling fills the whole media area, trimming image edges that don't fit its
        // shape.
        Objects.requireNonNull(adView.getMediaView()).setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body is hidden with INVISIBLE, which keeps its space in the layout, while a
        // missing icon below uses GONE and gives its space up.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);



    }

    /**
     * Continuation callback for the full-screen ad flows: the caller's next step goes in
     * onAdDismissed, which these methods call when an ad closes, fails or is skipped.
     */
    public interface MyAdListener {

        void onAdDismissed();

    }

    /**
     * Loads a Facebook rewarded video from SplashActivity.fbReward and shows it as soon as it
     * loads. An error whose message is exactly "(#606) Placement is blocked" retries with
     * fbReward1 through loadRewardFb_Extra; any other error falls back to LoadGoogleRewarded_Ads.
     * The caller resumes when the video closes or when a fallback hands control back.
     */
    public static void loadRewardFb(Activity activity, MyAdListener myAdListener) {
        rewardedVideoAd = new RewardedVideoAd(activity, SplashActivity.fbReward);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                if (error.getErrorMessage().equals("(#606) Placement is blocked")) {
                    loadRewardFb_Extra(activity, myAdListener);
                } else {
                    LoadGoogleRewarded_Ads(activity, myAdListener);
                }
                Log.e("TAG", "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                rewardedVideoAd.show();
                Log.d("TAG", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d("TAG", "Rewarded video ad impression logged!");
            }

            // Completing the video is only logged; the caller resumes in onRewardedVideoClosed
            // below.
            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d("TAG", "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                myAdListener.onAdDismissed();

                Log.d("TAG", "Rewarded video ad closed!");
            }
        };


        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Second-placement retry used after a blocked fbReward placement: same flow with
     * SplashActivity.fbReward1, except that any error goes straight to LoadGoogleRewarded_Ads, so
     * the Facebook retry happens at most once per request.
     */
    public static void loadRewardFb_Extra(Activity activity, MyAdListener myAdListener) {
        rewardedVideoAd = new RewardedVideoAd(activity, SplashActivity.fbReward1);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                LoadGoogleRewarded_Ads(activity, myAdListener);
                Log.e("TAG", "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                rewardedVideoAd.show();
                Log.d("TAG", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d("TAG", "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d("TAG", "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                myAdListener.onAdDismissed();

                Log.d("TAG", "Rewarded video ad closed!");
            }
        };


        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * When online, loads a Facebook interstitial from SplashActivity.fbInter and shows it as soon
     * as it loads; the caller resumes on dismissal. An exact "(#606) Placement is blocked" error
     * retries with fbInter1, other errors fall back to loadGoogleAd, which shows a preloaded
     * Google interstitial or resumes the caller at once.
     */
    public static void showInterstitialFB(final Activity activity, MyAdListener myAdListener) {
        handleDoubleClick();
        // Counted per attempt and before the online check, so offline attempts also add one.
        ADS_CLICK++;
        if (isOnline(activity)) {
            fbinterstitialAd = new com.facebook.ads.InterstitialAd(activity, SplashActivity.fbInter);
            final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("MIRON", "Interstitial ad displayed."+"111");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("MIRON", "Interstitial ad dismissed.");
                    ADS_CLICK = 0;
                    myAdListener.onAdDismissed();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // The match is on the full message text, so any other wording sends the error
                    // to the Google fallback instead of the second placement.
                    if (error.getErrorMessage().equals("(#606) Placement is blocked")) {
                        showInterstitialFB_Extra(activity,myAdListener);
                    } else {
                        loadGoogleAd(activity, myAdListener);
                    }
                    Log.e("MIRON", "Interstitial ad failed to load: " + "222"+error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("MIRON", "Interstitial ad is loaded and ready to be displayed!"+ " 333");
                    fbinterstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("MIRON", "Interstitial ad clicked!"+ " 444");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("MIRON", "Interstitial ad impression logged!"+ " 555");
                }
            };
            fbinterstitialAd.loadAd(
                    fbinterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            // Offline, a toast is shown and the caller continues.
            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            myAdListener.onAdDismissed();
        }
    }

    /**
     * Retry with SplashActivity.fbInter1 after a blocked fbInter placement; any error here goes to
     * loadGoogleAd, so the Facebook retry happens at most once. It counts ADS_CLICK again, so a
     * blocked first attempt starting from 0 leaves it at 2 until a dismissal resets it.
     */
    public static void showInterstitialFB_Extra(final Activity activity, MyAdListener myAdListener) {
        handleDoubleClick();
        ADS_CLICK++;

        if (isOnline(activity)) {
            fbinterstitialAd = new com.facebook.ads.InterstitialAd(activity, SplashActivity.fbInter1);
            final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("MIRON", "Interstitial ad displayed."+"111");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("MIRON", "Interstitial ad dismissed.");
                    ADS_CLICK = 0;
                    myAdListener.onAdDismissed();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    loadGoogleAd(activity, myAdListener);
                    Log.e("MIRON", "Interstitial ad failed to load: " + "222"+error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("MIRON", "Interstitial ad is loaded and ready to be displayed!"+ " 333");
                    fbinterstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("MIRON", "Interstitial ad clicked!"+ " 444");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("MIRON", "Interstitial ad impression logged!"+ " 555");
                }
            };
            fbinterstitialAd.loadAd(
                    fbinterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            myAdListener.onAdDismissed();
        }
    }

    /**
     * Same flow as AdmobAdaptiveBanner with SplashActivity.gadxBanner, where only a null id skips
     * the banner. Load failures are ignored, so the empty AdView stays in the container and no
     * other network is tried.
     */
    public static void gadxAdaptiveBanner(final Activity activity, final ViewGroup adContaner) {
        if (SplashActivity.gadxBanner != null) {

            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(SplashActivity.gadxBanner);
            adContaner.removeAllViews();
            adContaner.addView(mAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            mAdView.setAdSize(getAdSize(activity));

            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                }
            });
        }
    }

    /**
     * Puts a 50dp-tall Facebook banner from SplashActivity.fbBanner into the container and loads
     * it. An exact "(#606) Placement is blocked" error tries fbBanner1 through loadBannerFB_Extra,
     * any other error goes to AdmobAdaptiveBanner; loadBannerFB_Extra empties the container first,
     * as does AdmobAdaptiveBanner when its unit id is set, so this view gets replaced.
     */
    public static void loadBannerFB(final Activity activity, final ViewGroup adContaner) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashActivity.fbBanner, AdSize.BANNER_HEIGHT_50);
        // Attached before loading, so the container holds the empty banner until the ad arrives or
        // a fallback replaces it.
        adContaner.removeAllViews();
        adContaner.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "onError: " + adError.getErrorMessage());

                if (adError.getErrorMessage().equals("(#606) Placement is blocked")) {
                    loadBannerFB_Extra(activity, adContaner);
                } else {
                    AdmobAdaptiveBanner(activity, adContaner);

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded: " + ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("TAG", "onLoggingImpression: " + ad);


            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Second-placement retry with SplashActivity.fbBanner1; any error goes to AdmobAdaptiveBanner,
     * which ends the Facebook attempts.
     */
    public static void loadBannerFB_Extra(final Activity activity, final ViewGroup adContaner) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashActivity.fbBanner1, AdSize.BANNER_HEIGHT_50);
        adContaner.removeAllViews();
        adContaner.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "onError: " + adError.getErrorMessage());
                AdmobAdaptiveBanner(activity, adContaner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded: " + ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("TAG", "onLoggingImpression: " + ad);


            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Same flow as loadNativeAdfb for the SplashActivity.fbNative1 placement. When loadNativeAdfb
     * calls it after a blocked placement, fbnativeAd has just been set to null, so the load branch
     * runs.
     */
    public static void loadNativeAdfb_Extra(final Activity activity, final ViewGroup adLayout) {
        if (fbnativeAd != null) {

            if (!fbnativeAd.isAdInvalidated()) {
                inflateAd(activity, fbnativeAd, adLayout);
            }


        } else {
            fbnativeAd = new NativeAd(activity, SplashActivity.fbNative1);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("MIRON", "Native ad finished downloading all assets.");
                    if (fbnativeAd != null) {
                        if (fbnativeAd == ad) {
                            inflateAd(activity, fbnativeAd, adLayout);
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "onError: " + adError);
                    fbnativeAd = null;
                    Log.e("MIRON", "Native ad failed to load: " + adError.getErrorMessage());
                    // The message is not checked here; any failure of the second placement moves
                    // on to the Google native loader.
                    loadGoogleNativeAd(activity, adLayout);

                }

                // Callback when native ad is loaded and ready to show
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("MIRON", "Native ad is loaded and ready to be displayed!");

                    if (fbnativeAd != null) {
                        if (fbnativeAd != ad) {
                            return;
                        }
                        inflateAd(activity, fbnativeAd, adLayout);

                    }
                }

                // Callback when native ad is clicked
                @Override
                public void onAdClicked(Ad ad) {
                    fbnativeAd = null;
                    Log.d("aaaa", "Native ad clicked!");
                }


                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("aaaa", "Native ad impression logged!");
                }
            };
            fbnativeAd.loadAd(fbnativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            showNativeAdWithDelay(activity, adLayout);
        }
    }

    /**
     * Shows the cached fbnativeAd if it is still valid; a cached but invalidated ad leaves the
     * layout unchanged and starts no new load. With no cache it creates an ad for
     * SplashActivity.fbNative, caches it at once and renders it when it loads and again when its
     * media finish downloading. A "(#606) Placement is blocked" error retries with fbNative1,
     * other errors go to loadGoogleNativeAd.
     */
    public static void loadNativeAdfb(final Activity activity, final ViewGroup adLayout) {
        if (fbnativeAd != null) {
            if (!fbnativeAd.isAdInvalidated()) {
                inflateAd(activity, fbnativeAd, adLayout);
            }
        } else {
            // Cached before loading, so a second call made while this load runs takes the cached
            // branch instead of starting another request.
            fbnativeAd = new NativeAd(activity, SplashActivity.fbNative);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("MIRON", "Native ad finished downloading all assets.");
                    if (fbnativeAd != null) {
                        // The identity check skips callbacks from an ad that is no longer the
                        // cached one, for example after a click cleared the cache and a newer ad
                        // was requested.
                        if (fbnativeAd == ad) {
                            inflateAd(activity, fbnativeAd, adLayout);
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "onError: " + adError);
                    // Cleared before the fallback so the next loadNativeAdfb call requests a new
                    // ad instead of reusing the failed one.
                    fbnativeAd = null;
                    Log.e("MIRON", "Native ad failed to load: " + adError.getErrorMessage());
                    if (adError.getErrorMessage().equals("(#606) Placement is blocked")) {
                        loadNativeAdfb_Extra(activity, adLayout);
                    } else {
                        loadGoogleNativeAd(activity, adLayout);
                    }
                }

                // Callback when native ad is loaded and ready to show
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("MIRON", "Native ad is loaded and ready to be displayed!");

                    if (fbnativeAd != null) {
                        // Rendering here and again in onMediaDownloaded means inflateAd can run
                        // twice for one ad, the second call replacing the first view.
                        if (fbnativeAd != ad) {
                            return;
                        }
                        inflateAd(activity, fbnativeAd, adLayout);

                    }
                }

                // Callback when native ad is clicked
                @Override
                public void onAdClicked(Ad ad) {
                    // Clearing the cache on click makes the next call request a fresh ad rather
                    // than show the clicked one again.
                    fbnativeAd = null;
                    Log.d("aaaa", "Native ad clicked!");
                }


                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("aaaa", "Native ad impression logged!");
                }
            };
            fbnativeAd.loadAd(fbnativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            // A delayed re-render is scheduled after each new request, whether or not this load
            // later succeeds.
            showNativeAdWithDelay(activity, adLayout);
        }
    }

    /**
     * Renders a Facebook native ad into adLayout: inflates native_facebook_ads, fills its text
     * views, makes it the layout's only child and registers it for interaction. Only the title and
     * call-to-action are clickable; the media and icon views are passed to the SDK separately. The
     * layout must have every id looked up here, as the results are used without null checks.
     */
    public static void inflateAd(Activity activity, NativeAd nativeAd, ViewGroup adLayout) {
        // Detaches the ad from any view it was registered with before, since the same cached ad is
        // rendered into new views on later calls.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so the layout parameters apply, then added by hand
        // after the old children are removed.
        fbAdView = (LinearLayout) inflater.inflate(R.layout.native_facebook_ads, adLayout, false);
        adLayout.removeAllViews();
        adLayout.addView(fbAdView);

        com.facebook.ads.MediaView nativeAdIcon = fbAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // An ad without a call-to-action keeps the button's space but hides it.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(fbAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Posts one render of the cached Facebook native ad 900000ms, that is 15 minutes, later; it
     * inflates again only if fbnativeAd is still set, loaded and not invalidated then. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread.
     */
    public static void showNativeAdWithDelay(final Activity activity, final ViewGroup adLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // isAdLoaded keeps an ad whose load is still running from being rendered.
                if (fbnativeAd != null && fbnativeAd.isAdLoaded()) {
                    if (fbnativeAd.isAdInvalidated()) {
                        return;
                    }

                    inflateAd(activity, fbnativeAd, adLayout);
                }
            }
        }, 900000);
    }


    /**
     * On Android Q and above, reports whether the active network has a cellular, Wi-Fi or Ethernet
     * transport; on older versions, whether the active NetworkInfo is connected. A null context, a
     * missing ConnectivityManager or no active network gives false.
     */
    public static boolean isOnline(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connec != null) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    Network nw = connec.getActiveNetwork();
                    if (nw == null) {
                        return false;
                    }
                    NetworkCapabilities actNw = connec.getNetworkCapabilities(nw);
                    // A network with only other transports, such as Bluetooth, counts as offline
                    // here.
                    connected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                } else {
                    NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
                    // isConnected is false while a network is still connecting, so that state also
                    // counts as offline.
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        connected = true;
                    }
                }


            }
        }
        return connected;

    }

    public static void loadAnimation(Activity activity, View v) {
    }
}
