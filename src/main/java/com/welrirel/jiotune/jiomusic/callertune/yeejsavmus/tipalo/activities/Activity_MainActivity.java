/*
 * Launch screen: a full-screen window with image buttons for opening the home screen, sharing,
 * rating and the developer's store page, plus two banners with the same fallbacks as the other
 * screens. An options menu offers store, share, rate and privacy-policy items. On API 23 and up,
 * sharing from the menu first asks for storage read permission, and onRequestPermissionsResult
 * carries the share on once it is granted. Store launches catch a missing handler and fall back to
 * another intent or a toast. Back opens a rating dialog instead of leaving, and only its No button
 * finishes the activity.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;

public class Activity_MainActivity extends AppCompatActivity {


    public LinearLayout loader;

    public ImageView ivStart , ivShare , ivRate , ivMore;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private AdView mAdView;
    private AdView mAdView1;

    public String[] permision = new String[]{"android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.ACCESS_NETWORK_STATE"    };


    /**
     * A new dialog is built on each back press. Yes opens the store page but keeps this activity
     * open, while No is the path that closes it.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Rate Us:");
        alertDialogBuilder.setMessage("Hi, Take a moment to rate this application and help us to improve more new features !!");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The market: scheme is tried first. When no app handles it, the catch below
                // retries the same package id as an http store page.
                Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(Activity_MainActivity.this.getPackageName()).toString());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    Activity_MainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Activity_MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(Activity_MainActivity.this.getPackageName()).toString())));
                }
                dialog.dismiss();
            }
        };
        alertDialogBuilder.setPositiveButton("Yes", onClickListener);
        DialogInterface.OnClickListener onClickListener1 = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // This finish() is what ends the activity, because onBackPressed below never calls
                // super.
                Activity_MainActivity.this.finish();
            }
        };
        alertDialogBuilder.setNegativeButton("No", onClickListener1);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ivStart = findViewById(R.id.ivStart);
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_MainActivity.this , Activity_HomeActivity.class);
                startActivity(intent);

            }
        });

        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        ivRate = findViewById(R.id.ivRate);
        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });

        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreapp();
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest.Builder request = new AdRequest.Builder();
        final AdRequest adRequest = request.build();
        mAdView.loadAd(adRequest);

        // A failure of the top banner hands off to Const.loadNativeads with this activity. A
        // successful load does nothing here.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Const.loadNativeads(Activity_MainActivity.this);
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
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Activity_MainActivity.this, Const.facebook_banner_id, AdSize.BANNER_HEIGHT_50);

                // The container is found only when the lower banner fails. If it is absent, no
                // Facebook banner is created in the layout.
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                if (adContainer != null){
                    adContainer.addView(adView);
                    // Every callback is empty, so the Facebook banner's outcome is not acted on.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Mirrors onOptionsItemSelected branch for branch, but returns false on every path and asks
     * for permission with request code 1 instead of 3.
     */
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.more) {
            if (isOnline()) {
                moreapp();
                return false;
            }
            Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (itemId == R.id.privacy_policy) {
            if (isOnline()) {
                return false;
            }
            Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_LONG).show();
            return false;
        }
        if (itemId == R.id.rate) {
            gotoStore();
            return false;
        }
        if (itemId == R.id.share) {
            // Below API 23, permissions are granted at install.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                share();
                return false;
            }
            // Reached only on API 23 and up without the permission. The answer arrives in
            // onRequestPermissionsResult under code 1.
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true on every path, so each item, including any id not matched below, is treated
        // as handled and not passed on.
        int itemId = item.getItemId();
        if (itemId == R.id.more) {
            if (isOnline()) {
                moreapp();
                return true;
            }
            Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (itemId == R.id.privacy_policy) {
            if (isOnline()) {
                return true;
            }
            Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_LONG).show();
            return true;
        }
        if (itemId == R.id.rate) {
            gotoStore();
            return true;
        }
        if (itemId == R.id.share) {
            // The SDK test runs first so checkSelfPermission, an API 23 method on Activity, is not
            // reached on older releases.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                share();
                return true;
            }
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Code 3 is one of the two codes onRequestPermissionsResult accepts before
                // sharing.
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                return true;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The share menu items ask with code 1 or 3; once the permission is granted the share
        // goes on.
        if ((requestCode == 1 || requestCode == 3) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked, which matches the single permission each request
            // asks for.
            share();
        }
    }

    @Override
    public void onPause() {
        // Unregisters the receiver from the shared local broadcast manager; a receiver that was
        // never registered leaves it unchanged.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses only the market: scheme. Unlike the rating dialog there is no web fallback, just a
     * toast when no app can handle it.
     */
    private void launchMarket() {
        Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
    private void moreapp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // MULTIPLE_TASK with NEW_DOCUMENT opens the page as its own task in recents, and
        // NO_HISTORY drops that activity once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            // The retry uses the same URI without those flags; with no handler at all, a toast
            // is shown.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio")));
            } catch (ActivityNotFoundException noHandler) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends plain text through a chooser. The store link uses a fixed package string rather than
     * getPackageName(). Any exception while building or launching is caught, and nothing is shown
     * in that case.
     */
    private void share() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "set Callertune");
            intent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo" + "\n\n");
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Goes straight to the http store page. NEW_TASK with CLEAR_TASK starts the handler in a fresh
     * task, clearing whatever that task held, and a missing handler produces a toast.
     */
    public void gotoStore() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getApplicationContext().getPackageName()).toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }



    public boolean isOnline() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. With no active network the
        // info is null, so the method returns false.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        // A network that is still connecting already counts as online.
        return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back only shows the rating dialog, and leaving depends on its
        // No button.
        showDialog();
    }
}
