/*
 * Runs the app's main dashboard: it wires a side drawer and home tiles to feature screens, shows a
 * preview row of wallpaper categories fetched with Retrofit, and may offer an update dialog. Most
 * navigation follows one pattern: construct ADs, ask Utils.loadInterPriority for an interstitial
 * at SplashActivity.interPrio_pg1, and start the target screen only inside onAdDismissed. The
 * category list loaded in onCreate is kept in modelResponses and read later by Wallpapers, which
 * falls back to an empty list when none has arrived. Back presses pass through a drawer check, a
 * one-time rate prompt stored in preferences, and a two-second double-press exit.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities.CutterActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Dialog.RateDialog;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity.NotificationCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity.NewRingToneCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Activity.CreateRingtoneActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.DownloadListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter.HomeWallCategoryAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelCategory;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperCategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Retrofit.WallpaperRetrofit;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout drawer;
    public static int adsCcc;

    public CardView drawerDownload, drawerRingTone, drawerNotification, drawerCreateRingTone;
    public CardView drawerMP3Cutter, drawerWallpaper, bottomUpdate, drawerpp, drawershare, drawerrate, drawerFeedback, drawerMessage;
    public TextView Update, v, version;
    /**
     * Full category list from the last successful, non-empty response. It stays null until then
     * and is read when the wallpaper screen is opened.
     */
    public List<ModelCategory> modelResponses;
    public CardView menu;
    private WallpaperRetrofit apiService;

    /**
     * Static handle to the "abc" preferences file, reassigned on every back press. SHARED is the
     * key under which the rate-prompt flag is stored.
     */
    public static SharedPreferences shared;
    public String SHARED = "shared";
    /**
     * True only during the two seconds after the first exit-warning toast; a posted Runnable
     * resets it.
     */
    public boolean doubleBackToExitPressedOnce = false;

    public String splash = "splash";
    public static SharedPreferences preferencessplash;

    /**
     * Asks TedPermission for MODIFY_AUDIO_SETTINGS while the dashboard is being created. A grant
     * needs no action here, and a denial only shows a long toast, so the screen stays usable
     * either way.
     */
    public void checkPermissions() {
        TedPermission.Builder request = TedPermission.with(this);

        request.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DashBoardActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
            }
        });

        request.setPermissions(permission.MODIFY_AUDIO_SETTINGS);
        request.check();
    }

    /**
     * Resolves a back press in a fixed order: close an open drawer, else show the rate dialog
     * once, else exit on a second press within two seconds, else open that window. Example: with
     * the drawer shut and the stored flag false, the first press shows RateDialog and stores true.
     * The next press shows the toast, and a press within 2000 ms then calls finishAffinity.
     */
    public void onBackPressed() {
        shared = getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // This false is only a pending edit and is not what getBoolean reads below. It is saved
        // only if the rate branch calls apply, and there the later putBoolean(true) on the same
        // key wins, so the stored flag ends up true.
        editor.putBoolean(SHARED, false);
        // START is the same gravity the menu button uses. Keep the two equal.
        // No drawer child with that gravity counts as closed, so the press moves on to the next
        // branch.
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawers();
        } else if (!shared.getBoolean(SHARED, false)) {
            editor.putBoolean(SHARED, true);
            editor.apply();
            new RateDialog(this, false).show();
        } else if (this.doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and the ones below it in the same task, not just
            // the dashboard.
            finishAffinity();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A Handler created with no arguments here uses the main thread's looper, so the reset
            // runs on the UI thread after 2000 ms. A second press before then takes the
            // finishAffinity branch.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    DashBoardActivity.this.doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Order matters here: views must be found before initListener, which dereferences them. After
     * that the method requests the permission, checks for an update, wires the home tiles and
     * finally starts the asynchronous category request.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        Utils.initAds(this);
        Utils.initRewardsAds(this);
        Utils.loadBannerPriority(this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);

        // Writes true under the "splash" key of the SPLASH preferences on every creation; apply
        // saves it asynchronously.
        preferencessplash = getApplicationContext().getSharedPreferences("SPLASH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencessplash.edit();
        editor.putBoolean(splash, true);
        editor.apply();

        this.drawer = findViewById(R.id.drawer);

        this.menu = findViewById(R.id.menu);
        this.drawerDownload = findViewById(R.id.drawerDownload);
        this.drawerRingTone = findViewById(R.id.drawerRingTone);
        this.drawerNotification = findViewById(R.id.drawerNotification);
        this.drawerCreateRingTone = findViewById(R.id.drawerCreateRingTone);
        this.drawerMP3Cutter = findViewById(R.id.drawerMP3Cutter);
        this.drawerWallpaper = findViewById(R.id.drawerWallpaper);
        this.bottomUpdate = findViewById(R.id.bottomUpdate);
        this.Update = findViewById(R.id.Update);
        this.v = findViewById(R.id.v);
        this.drawerpp = findViewById(R.id.drawerpp);
        this.drawershare = findViewById(R.id.drawershare);
        this.drawerrate = findViewById(R.id.drawerrate);
        this.drawerFeedback = findViewById(R.id.drawerFeedback);
        this.drawerMessage = findViewById(R.id.drawerMessage);
        this.version = findViewById(R.id.version);
        version.setText("Version 5.0.7");
        v.setText("Version 5.0.7");
        initListener();
        checkPermissions();

        // When Utilities.checkForUpdate returns true for this build's version string and
        // SplashActivity.versinCode, the bottom update card becomes visible. The dialog opens by
        // itself only if SplashActivity.isShow is 1; otherwise the user reaches it through the
        // Update text.
        if (Utilities.checkForUpdate("5.0.7", SplashActivity.versinCode)) {
            bottomUpdate.setVisibility(View.VISIBLE);
            if (SplashActivity.isShow == 1) {
                UpDateDialog();
            }
        }

        // Home tiles call the same methods as the matching drawer items, so both paths show the
        // interstitial first.
        findViewById(R.id.ringtones).setOnClickListener(v -> Ringtones());
        findViewById(R.id.createringtone).setOnClickListener(v -> CreateRingTone());
        findViewById(R.id.notification).setOnClickListener(v -> Notification());
        findViewById(R.id.wallpaper).setOnClickListener(v -> Wallpapers());
        findViewById(R.id.mp3Cutter).setOnClickListener(v -> MP3Cutter());

        // Starts with a vertical LinearLayoutManager and no adapter, so the row stays empty unless
        // the response below supplies more than six categories.
        RecyclerView wallRecyclerView = findViewById(R.id.wallRecyclerView);
        wallRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        apiService = ApiClient.getClient().create(WallpaperRetrofit.class);
        // Retrofit delivers these callbacks on the Android main thread, so views can be touched
        // directly. onFailure does nothing, which leaves modelResponses null.
        apiService.getWallpaperCategories(Const.appId).enqueue(new Callback<WallpaperCategoryResponse>() {
            public void onResponse(Call<WallpaperCategoryResponse> call, Response<WallpaperCategoryResponse> response) {
                if (response.isSuccessful()) {
                    WallpaperCategoryResponse wallpaperCategoryResponse = response.body();
                    Log.e("Rohan", "onResponse: " + wallpaperCategoryResponse);
                    // Both checks must hold: a successful HTTP status is not enough if the payload
                    // reports failure or an empty list.
                    if (wallpaperCategoryResponse.getIsSuccess() && !wallpaperCategoryResponse.getResponse().isEmpty()) {
                        DashBoardActivity.this.modelResponses = wallpaperCategoryResponse.getResponse();
                        // Only lists longer than six get a preview. With 10 categories the row
                        // shows indices 0 to 5. With exactly 6 or fewer, modelResponses is still
                        // stored but no adapter is set.
                        if (DashBoardActivity.this.modelResponses.size() > 6) {
                            List<ModelCategory> firstCategories = DashBoardActivity.this.modelResponses.subList(0, 6);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            // Span count 1 with HORIZONTAL orientation gives a single scrolling
                            // row. It replaces the LinearLayoutManager set just before, so that
                            // earlier manager has no effect.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            wallRecyclerView.setLayoutManager(layoutManager);
                            wallRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                            wallRecyclerView.setAdapter(new HomeWallCategoryAdapter(DashBoardActivity.this, firstCategories));
                        }
                    }
                }
            }

            public void onFailure(Call<WallpaperCategoryResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the update dialog from update_dialog. When SplashActivity.isForce is 1 it shows the
     * second layout and makes the dialog non-cancelable, so back and outside taps cannot close it.
     * Any other value shows the first layout and allows cancelling.
     */
    private void UpDateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.update_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);
        RelativeLayout later = dialog.findViewById(R.id.later);
        RelativeLayout update = dialog.findViewById(R.id.update);
        RelativeLayout updatecompulsory = dialog.findViewById(R.id.updatecompulsory);
        LinearLayout updateLay1 = dialog.findViewById(R.id.updateLay1);
        LinearLayout updateLay2 = dialog.findViewById(R.id.updateLay2);
        if (SplashActivity.isForce == 1) {
            updateLay2.setVisibility(View.VISIBLE);
            updateLay1.setVisibility(View.GONE);
            dialog.setCancelable(false);
        } else {
            updateLay1.setVisibility(View.VISIBLE);
            updateLay2.setVisibility(View.GONE);
            dialog.setCancelable(true);
        }
        ((TextView) dialog.findViewById(R.id.version)).setText("V 5.0.7");
        // The compulsory and normal update buttons behave the same way: open the store listing
        // with ACTION_VIEW, then dismiss. Only the layout that holds each button differs.
        updatecompulsory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Later only dismisses, so the dialog can be opened again from the Update text.
        later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * All drawer items route to this activity's onClick, which switches on the view id. The menu
     * card opens the drawer at the START edge.
     */
    private void initListener() {
        this.menu.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        // All four callbacks are empty, so drawer movement triggers nothing here.
        this.drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            public void onDrawerOpened(View drawerView) {
            }

            public void onDrawerClosed(View drawerView) {
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
        this.drawerDownload.setOnClickListener(this);
        this.drawerRingTone.setOnClickListener(this);
        this.drawerNotification.setOnClickListener(this);
        this.drawerCreateRingTone.setOnClickListener(this);
        this.drawerMP3Cutter.setOnClickListener(this);
        this.drawerWallpaper.setOnClickListener(this);
        this.drawerpp.setOnClickListener(this);
        this.drawershare.setOnClickListener(this);
        this.drawerrate.setOnClickListener(this);
        this.drawerFeedback.setOnClickListener(this);
        this.Update.setOnClickListener(this);
        this.drawerMessage.setOnClickListener(this);
    }

    /**
     * ADs is constructed first, and the callback later reads the static ADs.progressDialog,
     * dismissing it only if it is showing. The intent is built up front but started only inside
     * onAdDismissed. Download, MP3Cutter, Notification and Ringtones repeat this sequence with a
     * different target activity.
     */
    public void CreateRingTone() {
        new ADs(this);
        final Intent intent = new Intent(this, CreateRingtoneActivity.class);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                DashBoardActivity.this.startActivity(intent);
            }
        }, SplashActivity.interPrio_pg1);
    }

    public void Download() {
        new ADs(this);
        final Intent intent = new Intent(this, DownloadListActivity.class);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                DashBoardActivity.this.startActivity(intent);
            }
        }, SplashActivity.interPrio_pg1);
    }

    public void MP3Cutter() {
        new ADs(this);
        final Intent intent = new Intent(this, CutterActivity.class);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                DashBoardActivity.this.startActivity(intent);
            }
        }, SplashActivity.interPrio_pg1);
    }

    public void Notification() {
        new ADs(this);
        final Intent intent = new Intent(this, NotificationCategoryActivity.class);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                DashBoardActivity.this.startActivity(intent);
            }
        }, SplashActivity.interPrio_pg1);
    }

    public void Ringtones() {
        new ADs(this);
        final Intent intent = new Intent(this, NewRingToneCategoryActivity.class);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                DashBoardActivity.this.startActivity(intent);
            }
        }, SplashActivity.interPrio_pg1);
    }

    /**
     * Unlike the other launchers, this builds its intent inside onAdDismissed, so the extra
     * reflects modelResponses at the moment of dismissal. That includes a category response that
     * arrived while the ad was showing.
     */
    public void Wallpapers() {
        new ADs(this);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                // The categories are still null when the request has failed or not yet answered
                List<ModelCategory> categories = DashBoardActivity.this.modelResponses != null
                        ? DashBoardActivity.this.modelResponses : new ArrayList<ModelCategory>();
                final Intent intent = new Intent(DashBoardActivity.this, WallpaperCategoryActivity.class);
                // Wrapping in a new ArrayList produces a Serializable list, which is the type this
                // putExtra overload takes.
                intent.putExtra("modelResponses", new ArrayList(categories));
                DashBoardActivity.this.startActivity(intent);
            }
        }, SplashActivity.interPrio_pg1);
    }

    /**
     * Dispatches drawer clicks by view id. Every handled case breaks out to closeDrawers after
     * starting its action; an unknown id returns early and leaves the drawer as it is.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.Update:
                UpDateDialog();
                break;
            case R.id.drawerCreateRingTone:
                CreateRingTone();
                break;
            case R.id.drawerDownload:
                Download();
                break;
            case R.id.drawerFeedback:
                // ACTION_SENDTO with a bare mailto: URI limits the choices to email apps. The
                // recipient and subject come from string resources.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
                break;
            case R.id.drawerMP3Cutter:
                MP3Cutter();
                break;
            case R.id.drawerMessage:
                intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.drawerNotification:
                Notification();
                break;
            case R.id.drawerRingTone:
                Ringtones();
                break;
            case R.id.drawerWallpaper:
                Wallpapers();
                break;
            case R.id.drawerpp:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/caller-tune-policy.html"));
                startActivity(intent);
                break;
            case R.id.drawerrate:
                // Unlike the back-press path, this shows the rate dialog every time and leaves the
                // stored flag untouched.
                new RateDialog(DashBoardActivity.this, false).show();
                break;
            case R.id.drawershare:
                // A plain-text share wrapped in a chooser, so the user picks the target app each
                // time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nInstall the application to customize your ringtones, set callertune, set notifications, wallpaper, set audio cutter, & Etc.\n\nhttps://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo\n\n");
                startActivity(Intent.createChooser(shareIntent, "Set Callertune"));
                break;
            default:
                return;
        }
        this.drawer.closeDrawers();
    }
}
