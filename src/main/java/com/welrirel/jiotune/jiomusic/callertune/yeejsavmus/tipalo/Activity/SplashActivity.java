/*
 * Startup screen that, when the device is online, downloads a JSON configuration with Volley and
 * copies its ad unit IDs, ad priorities, update flags and count settings into public static fields
 * for later screens. It then routes to an intro, dashboard or removal screen. Routing waits until
 * every section of the JSON has parsed, while a parse failure or request error shows a
 * non-cancelable network dialog whose only action closes the app's task. When started with a
 * "link" extra, it opens that URI and finishes, which stops the later response from routing. A
 * separate app-open ad path loads an ad, shows it and then routes, with showAdIfAvailable and
 * fetchAd calling each other until an ad is ready.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Date;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Per-network switches from the ads_control section. A value of 1 means that network's ID
     * section is read, and any other value fills its IDs with the literal string "null".
     */
    public static int fullFBControll, fullGoogleControll, fullGadxControll;
    /**
     * Ad unit IDs filled by getdata and read statically by other screens. For a disabled network
     * they hold the text "null", not a Java null. appLink comes from the app_updatenew section.
     */
    public static String fbBanner, fbInter, fbNative, fbBanner1, fbInter1, fbNative1, fbReward, fbReward1,
            googleAppOpen, googleBanner, googleInter, googleNative, googleReward,
            gadxAppOpen, gadxBanner, gadxInter, gadxNative, gadxReward, appLink;

    /**
     * Priority strings copied unchanged from ads_priority; this class does not interpret them.
     */
    public static String nativePrio_pg1, interPrio_pg1, bannerPrio_pg1, rewardPrio_pg1;

    /**
     * Counts from interstital_control, stored as given with no range checks.
     */
    public static int playCount, screenChangeCount;
    /**
     * Of these, only versinCode is assigned in this class, from app_update's "code" and kept as a
     * string.
     */
    public static String server_url, generate_room, delet_room, report_user, app_rtc_url, versinCode;
    /**
     * Update flags from app_update, kept as the raw integers.
     */
    public static int isShow, isForce;
    /**
     * Selects the route in MoveToNext: 0 continues into the app, and any other value goes to
     * ActivityRemove.
     */
    public static int newStatus;
    /**
     * The activity the app-open ad is shown on. This class only reads it.
     */
    public static Activity currentActivity;
    public String splash = "splash";
    /**
     * Together with loadTime, decides isAdAvailable. loadTime holds the epoch milliseconds of the
     * last successful load and stays 0 until one happens.
     */
    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Values from rewards_control, stored unchanged.
     */
    public static int REWARDS, INTER, REWARD_FINISH, INTER_FINISH;
    private static final String LOG_TAG = "";
    private InterstitialAd mInterstitialAd;
    /**
     * Static so other screens can share the "SPLASH" preferences file once onCreate has opened it.
     * MoveToNext reads it when routing.
     */
    public static SharedPreferences preferences;

    /**
     * Any missing key or wrong type throws JSONException, which shows the network dialog at once.
     * MoveToNext is then never called, and the statics parsed so far stay assigned. On a request
     * error, the network dialog appears after 5 seconds.
     */
    public void getdata() {

            // Volley delivers both callbacks on the main thread, which lets them start activities
            // and show dialogs directly. The URL comes from a system property, with a local
            // fallback when the property is absent.
            Request<String> ads_request = new StringRequest(Request.Method.GET, System.getProperty("tipalo.config.url", "http://127.0.0.1:8765/config.json"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The whole response must parse as a JSON object; anything else throws
                        // here and leads to the network dialog.
                        JSONObject jsonmainObject = new JSONObject(response);

                        // Sections are read in a fixed order with getJSONObject, getInt and
                        // getString. Each of these throws when a key is missing or a value cannot
                        // be converted, and parsing stops at that point.
                        JSONObject jsonObject = jsonmainObject.getJSONObject("ads_control");
                        fullFBControll = jsonObject.getInt("FB");
                        fullGoogleControll = jsonObject.getInt("GOOGLEADMOBE");
                        fullGadxControll = jsonObject.getInt("GOOGLEADX");

                        Log.e("1234PageOneControllJson", "fullFBControll :" + fullFBControll + "\n fullGoogleControll :" + fullGoogleControll + "\n fullGADXControll :" + fullGadxControll);

                        JSONObject jsonObject1 = jsonmainObject.getJSONObject("fb_ads_id");
                        // The fb_ads_id section must exist even when FB is off, because
                        // getJSONObject runs before this check.
                        if (fullFBControll == 1) {
                            fbBanner = jsonObject1.getString("fb_banner");
                            fbInter = jsonObject1.getString("fb_interstial");
                            fbNative = jsonObject1.getString("fb_native");
                            fbBanner1 = jsonObject1.getString("fb_banner1");
                            fbInter1 = jsonObject1.getString("fb_interstial1");
                            fbNative1 = jsonObject1.getString("fb_native1");
                            fbReward = jsonObject1.getString("fb_rewarded");
                            fbReward1 = jsonObject1.getString("fb_rewarded1");
                        } else {
                            fbBanner = "null";
                            fbInter = "null";
                            fbNative = "null";
                            fbReward = "null";
                            fbBanner1 = "null";
                            fbInter1 = "null";
                            fbNative1 = "null";
                            fbReward1 = "null";
                        }

                        Log.e("1234fbIDJson", "BannerIds :" + fbBanner + "\n" + "  InterIds :" + fbInter + "\n" + "  NativeIds :" + fbNative + "\n" + "  RewardIdes :" + fbReward);

                        JSONObject jsonObject2 = jsonmainObject.getJSONObject("google_admobe_id");
                        if (fullGoogleControll == 1) {
                            googleAppOpen = jsonObject2.getString("google_app_open");
                            // Const keeps its own copy of the app-open ID, so code reading Const
                            // sees the same value, including "null" when AdMob is off.
                            Const.googleOpenID = googleAppOpen;
                            googleBanner = jsonObject2.getString("google_banner");
                            googleInter = jsonObject2.getString("google_interstial");
                            googleNative = jsonObject2.getString("google_native");
                            googleReward = jsonObject2.getString("google_reward");
                        } else {
                            googleAppOpen = "null";
                            Const.googleOpenID = googleAppOpen;
                            googleBanner = "null";
                            googleInter = "null";
                            googleNative = "null";
                            googleReward = "null";
                        }

                        Log.e("1234googleIDJson", "OpenIds :" + googleAppOpen + "\n" + " BannerIds :" + googleBanner + "\n" + "  InterIds :" + googleInter + "\n" + "  NativeIds :" + googleNative + "\n" + "  RewardIdes :" + googleReward);
                        JSONObject jsonObject3 = jsonmainObject.getJSONObject("google_adx_id");
                        // Follows the same pattern as the AdMob block, with the same key names.
                        // The google_adx_id section is likewise required whatever the switch says.
                        if (fullGadxControll == 1) {
                            gadxAppOpen = jsonObject3.getString("google_app_open");
                            Const.gadxOpenID = gadxAppOpen;
                            gadxBanner = jsonObject3.getString("google_banner");
                            gadxInter = jsonObject3.getString("google_interstial");
                            gadxNative = jsonObject3.getString("google_native");
                            gadxReward = jsonObject3.getString("google_reward");
                        } else {
                            gadxAppOpen = "null";
                            Const.gadxOpenID = gadxAppOpen;
                            gadxBanner = "null";
                            gadxInter = "null";
                            gadxNative = "null";
                            gadxReward = "null";
                        }

                        JSONObject jsonObject6 = jsonmainObject.getJSONObject("app_update");

                        versinCode = jsonObject6.getString("code");
                        isShow = jsonObject6.getInt("is_show");
                        isForce = jsonObject6.getInt("is_force");

                        JSONObject jsonObject5 = jsonmainObject.getJSONObject("app_updatenew");
                        // status is what MoveToNext uses to choose the next screen.
                        newStatus = jsonObject5.getInt("status");
                        appLink = jsonObject5.getString("link");

                        Log.e("1234gadxIDJson", "OpenIds :" + gadxAppOpen + "\n" + " BannerIds :" + gadxBanner + "\n" + "  InterIds :" + gadxInter + "\n" + "  NativeIds :" + gadxNative + "\n" + "  RewardIdes :" + gadxReward);

                        // ads_priority, interstital_control and rewards_control have no switch, so
                        // all their keys must be present before routing can happen.
                        JSONObject jsonObject4 = jsonmainObject.getJSONObject("ads_priority");
                        nativePrio_pg1 = jsonObject4.getString("native_priority");
                        interPrio_pg1 = jsonObject4.getString("inter_priority");
                        bannerPrio_pg1 = jsonObject4.getString("banner_priority");
                        rewardPrio_pg1 = jsonObject4.getString("reward_priority");

                        Log.e("1234Page1Prio", "nativePrio : " + nativePrio_pg1 + "\n bannerPrio :" + bannerPrio_pg1 + "\n interPrio :" + interPrio_pg1 + "\n rewardPrio :" + rewardPrio_pg1);

                        JSONObject jsonObject7 = jsonmainObject.getJSONObject("interstital_control");
                        playCount = jsonObject7.getInt("play_count");
                        screenChangeCount = jsonObject7.getInt("screen_change_count");


                        JSONObject jsonObject8 = jsonmainObject.getJSONObject("rewards_control");
                        REWARDS = jsonObject8.getInt("REWARDS");
                        INTER = jsonObject8.getInt("INTER");
                        REWARD_FINISH = jsonObject8.getInt("REWARD_FINISH");
                        INTER_FINISH = jsonObject8.getInt("INTER_FINISH");


                        // Routing happens only after every section has parsed, and not once the
                        // splash has closed (a "link" extra), so the app does not open over the link.
                        if (!isFinishing()) MoveToNext();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // isFinishing keeps the dialog off a splash that the link path has already
                        // closed.
                        if (!isFinishing()) netWorkDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("errorM", "onErrorResponse: " + error.getMessage());

                    // The 5-second delay keeps the splash visible before the dialog appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            netWorkDialog();
                        }
                    }, 5000);
                }
            });

            // A new request queue is created on each call. The request runs asynchronously, so
            // getdata returns before any field is filled.
            Volley.newRequestQueue(SplashActivity.this).add(ads_request);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Assigned before getdata is queued, so it is ready by the time a response reaches
        // MoveToNext.
        preferences = getSharedPreferences("SPLASH", MODE_PRIVATE);
        // Offline devices never request the config, so the statics keep their defaults. The only
        // way out is the dialog's OK, which finishes every activity in the task.
        if (isOnline()) {
            getdata();
        }else {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder( SplashActivity.this)
                        .create();
                alertDialog.setTitle("Error..!!");
                alertDialog.setMessage("Internet not available, Please check your internet connectivity and try again");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();
                            }
                        });
                alertDialog.show();
            } catch (Exception e) { }
        }


        // This check runs after getdata has been queued, so the request is already in flight. The
        // finish() below makes isFinishing() true, which keeps the response from routing.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            if (extras.containsKey("link")) {

                // A browsable VIEW intent with no component or selector lets the system pick any
                // app that handles the URI.
                Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("link").toString()));
                playStore.addCategory(Intent.CATEGORY_BROWSABLE);
                playStore.setComponent(null);
                playStore.setSelector(null);
                startActivity(playStore);
                finish();
            }
        }
    }



    /**
     * For example, newStatus 0 with the "splash" flag unset or false goes to IntroActivity, and
     * newStatus 0 with the flag true goes to DashBoardActivity. Any nonzero newStatus goes to
     * ActivityRemove whatever the flag says. This class reads the flag but never writes it, and
     * finish() removes the splash from the back stack.
     */
    private final void MoveToNext() {
        Intent mainIntent;

        if (newStatus == 0) {
            if (!preferences.getBoolean(splash, false)) {
                mainIntent = new Intent(SplashActivity.this, IntroActivity.class);
            } else {
                mainIntent = new Intent(SplashActivity.this, DashBoardActivity.class);
            }
        } else {
            mainIntent = new Intent(SplashActivity.this, ActivityRemove.class);
        }
        startActivity(mainIntent);
        finish();
    }

    //    ===================Open Ad=====================
    private AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }


    /**
     * Returns at once when a fresh ad is cached. Otherwise it requests one with googleAppOpen,
     * which is the text "null" unless getdata ran with AdMob enabled.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Storing the ad and its load time before calling showAdIfAvailable makes
                // isAdAvailable true there, so that call shows the ad instead of fetching again.
                SplashActivity.this.appOpenAd = ad;
                SplashActivity.this.loadTime = new Date().getTime();
                showAdIfAvailable();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("onAdFailedToLoad", "loadAdError:--   " + loadAdError);
                // After a load failure, the screen waits 2 seconds and then routes on without an
                // ad.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MoveToNext();
                        finish();
                    }
                }, 2000);
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(this, googleAppOpen, request, loadCallback);
    }

    /**
     * Static, so it is shared across instances. It is set when the ad appears and cleared on
     * dismissal, which keeps a second show from starting while one is on screen.
     */
    public static boolean isShowingAd;

    public void showAdIfAvailable() {
        // If either check fails, fetchAd runs. With a fresh ad cached it returns at once;
        // otherwise it loads one, and onAdLoaded calls back here.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the cached ad makes the next isAdAvailable false, so a later call
                    // loads a new ad instead of reusing one already shown.
                    SplashActivity.this.appOpenAd = null;
                    SplashActivity.isShowingAd = false;
//              do work after open ad
                    Handler handler = new Handler();
                    // The screen routes on 500 ms after dismissal.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            MoveToNext();
                            finish();
                        }
                    }, 500);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show routes on after 2 seconds, the same delay as a failed load.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            MoveToNext();
                            finish();
                        }
                    }, 2000);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    SplashActivity.isShowingAd = true;
                }
            };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("", "Can not show ad.");
            fetchAd();
        }
    }

    /**
     * Compares elapsed wall-clock time with numHours converted to milliseconds. With numHours 4
     * the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms)
     * passes and one loaded 5 hours ago does not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        // An ad counts as usable only when one is cached and it loaded less than four hours ago.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    //    ===================Network Check=====================
    public boolean isOnline() {
        // Returns true only for an active network that reports both connected and available. In
        // every other case, including no active network, it shows a long toast before returning
        // false.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(this, "No Internet connection!", Toast.LENGTH_LONG)
                .show();
        return false;
    }

    private void netWorkDialog() {

        // Non-cancelable, so back presses and outside taps cannot dismiss it. The close control is
        // the only exit, and it ends every activity in the task, leaving no retry.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.network_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);

        TextView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishAffinity();
            }
        });

        dialog.show();

    }
}
