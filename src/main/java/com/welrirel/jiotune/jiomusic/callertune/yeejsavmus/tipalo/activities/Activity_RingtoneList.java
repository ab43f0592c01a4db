/*
 * Hosts the ringtone browsing screen: a ViewPager with a single tab, a banner, an interstitial,
 * and one MediaPlayer kept in a static field so tab fragments and this activity share one player.
 * onCreate loads the ads, reads default SharedPreferences and creates the player. It then either
 * calls init at once (before API 23, or when the stored "permission" flag is true) or asks for a
 * runtime permission under code 5, whose grant stores the flag and posts message 0 so the handler
 * runs init. Results under codes 1 and 3 apply the tone held in Const's selection fields, through
 * SetTone or a direct contact update. showAd spaces interstitials with a counter kept in
 * preferences.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.adapter.TabsPagerAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SlidingTabLayout;

import java.util.ArrayList;

public class Activity_RingtoneList extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    /**
     * Static and reassigned by every init call; the page listener asks it for the fragment at a
     * selected position.
     */
    public static TabsPagerAdapter mAdapter;
    /**
     * Created in onCreate before init runs, because the page-change listener calls stop() on it
     * and would fail on null.
     */
    public static MediaPlayer mediaPlayer;
    public SharedPreferences prefs;
    /**
     * Handles message 0 only, running init if the stored flag is set. The no-looper constructor
     * binds it to the thread building the activity, the main thread, so init runs on the UI
     * thread. Returning false passes the message on to the Handler's own handleMessage, which does
     * nothing here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (prefs.getBoolean("permission", false))
                        init();
                    break;
            }

            return false;
        }
    });
    //various activity variables
    public SlidingTabLayout tabLayout;
    public Fragment fragment;
    public AdView adView;
    public InterstitialAd iad;
    private ViewPager viewPager;

    @TargetApi(23)
    private void openAndroidPermissionsMenu() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        final String title = getString(R.string.sys_permission);
        alertDialogBuilder.setTitle(title);
        final String message = getString(R.string.permission_msg);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI scopes the settings page to this app.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });


        alertDialogBuilder.create().show();

    }

    //initialize fragments to show in tabs
    public void init() {
        // Before API 23 write-settings access needs no grant, so the dialog is only offered from M
        // up, and it does not block the tab setup below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(Activity_RingtoneList.this)) {
                openAndroidPermissionsMenu();
            }
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        // One title, so the adapter has a single tab; a new adapter replaces any built by an
        // earlier init call.
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), new CharSequence[]{getResources().getString(R.string.hot)});
        // Black indicator under the selected tab, read from resources on each call.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(getApplicationContext(), R.color.black);
            }

            @Override
            public int getDividerColor(int position) {
                // A fully transparent color, so no dividers are drawn between tabs.
                return Color.TRANSPARENT;
            }
        });
        tabLayout.setCustomTabView(R.layout.custom_tab, 0);
        viewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages stops the shared player so a preview from the old tab does not
                // keep playing. onResume is then called directly on the new page's fragment,
                // skipped when the adapter returns null for that position.
                mediaPlayer.stop();
                fragment = mAdapter.getFragment(position);
                if (fragment != null) {
                    fragment.onResume();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    //when activity is created do init of various variables
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ringtone_list);
        // The interstitial starts loading here so showAd and showImediateAd may find it ready.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.interstitial_ads));
        iad.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // The banner is hidden on failure and shown on load, so a failed slot takes no space.
        adView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Must be assigned before init, getPermissionToRead and any handler message, all of which
        // read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        mediaPlayer = new MediaPlayer();
        mediaPlayer.stop();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Below API 23 runtime permissions do not apply, so setup runs at once; from M up it also
        // runs at once if an earlier grant stored the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || prefs.getBoolean("permission", false)) {
            init();
        } else {
            getPermissionToRead();
        }

    }

    /**
     * Request code 1 is handled in onRequestPermissionsResult; a denial is not asked again at once.
     */
    public void requestContactPermission() {
        // The result arrives under code 1 in onRequestPermissionsResult, which reads
        // grantResults[0] and [1] in this order: READ, then WRITE contacts.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                1);
    }

    //call to check user have internet or no
    public static boolean haveNetworkConnection(Context context) {
        // Each flag stays null unless a connected entry of that type is found.
        Boolean isWifiAvailable = null;
        Boolean isMobileAvailable = null;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    isWifiAvailable = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    isMobileAvailable = true;
        }
        // true autoboxes to the cached Boolean.TRUE, so this identity check matches it, and a null
        // flag fails. Example: WIFI connected and MOBILE not gives true || false, so true; no
        // connected entries gives false.
        return (isWifiAvailable == Boolean.TRUE || isMobileAvailable == Boolean.TRUE);
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void getPermissionToRead() {
        // Holds at most one permission; an empty list skips the request, whose result comes back
        // under code 5.
        ArrayList<String> permissionsToRequest = new ArrayList<String>();

        if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionsToRequest.isEmpty()) {

            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 5);
        }
        // requestPermissions returns before the user answers, so this check only sees a flag
        // stored earlier; otherwise init waits for the handler message.
        if (prefs.getBoolean("permission", false))
            init();
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Cursor contactCursor = null;
                    try {
                        // data is the picked contact's URI. The query returns that one row, and
                        // moveToFirst places the cursor on it before _ID and name are read.
                        Uri contactData = data.getData();
                        contactCursor = getContentResolver().query(contactData,
                                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                        contactCursor.moveToFirst();
                        String id = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String name = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        contactCursor.close();
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Const.selUrl);
                        // Stores Const.selUrl as the contact's custom ringtone, matched by _ID;
                        // the toast then names the tone and the contact.
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", new String[]{id});
                        Toast.makeText(this, Const.selTone + " " + getString(R.string.success_contact_ring) + " " + name, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        if (contactCursor != null)
                            contactCursor.close();
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 3:
                // canWrite exists from API 23 (lint's NewApi check is suppressed on this method).
                // The tone is only applied if access is granted on return; otherwise the result is
                // dropped.
                if (Settings.System.canWrite(this)) {
                    SetTone setTone = new SetTone(Const.selFile, Const.selTone,
                            Const.selUrl, Const.selType, Activity_RingtoneList.this);
                    setTone.execute("");
                }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    //on media player prepare start it
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The parameter shadows the static field. It starts whichever player reports prepared, and
        // only players that registered this activity as their OnPreparedListener call here.
        mediaPlayer.start();
    }

    //call when permission is given or not by user
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:

                // Each granted entry stores the flag and posts one message 0, so init runs on the
                // handler. A denied entry is not asked again until the screen is opened again.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("permission", true);
                        editor.apply();
                        handler.sendEmptyMessage(0);
                    }
                }

                break;
            case 1:

                // Runs only when the request was not cancelled, which gives an empty grantResults
                // array.
                if (grantResults.length > 0) {
                    boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Both contact permissions are required. The tone is then applied with the
                    // "url" the row's contact button stored; a denial is not asked again at once.
                    if (readGranted && writeGranted) {
                        SetTone setTone = new SetTone(Const.selFile, Const.selTone,
                                prefs.getString("url", null), 100, this);
                        setTone.execute("");
                    }
                }
                break;
            default:
                // Request codes other than 1 and 5 are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void showAd() {
        // The counter starts at 0 and only an exact match with Const.AdClickCnt shows an ad. With
        // a threshold N, calls at counts 0 to N-1 just increment, and the call that finds N shows
        // and resets to 0, so one call in N+1 shows an ad.
        if (prefs.getInt("adCnt", 0) == Const.AdClickCnt) {
            if (iad.isLoaded()) {
                iad.show();
            } else {
                // When no interstitial is loaded, the Facebook interstitial helper is used
                // instead.
                Const.showFBInterstitialAds(this);
            }
            // The close callback calls iad.loadAd with a fresh request, the same way onCreate does.
            iad.setAdListener(new AdListener() {
                public void onAdClosed() {
                    iad.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("adCnt", 0);
            editor.apply();
        } else {
            // Reading and writing the counter in one step; apply stores it asynchronously, but the
            // in-memory prefs see the new value at once.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("adCnt", prefs.getInt("adCnt", 0) + 1);
            editor.apply();
        }

    }

    /**
     * Same show-or-fallback path as showAd, but with no counter check and no counter change.
     */
    public void showImediateAd() {
        if (iad.isLoaded()) {
            iad.show();
        } else {
            Const.showFBInterstitialAds(this);
        }
        // Setting the listener after show() still catches the close, which arrives later on the
        // main thread.
        iad.setAdListener(new AdListener() {
            public void onAdClosed() {
                iad.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }
}
