/*
 * Fetches the app's notification categories from the remote API and shows them in a vertical list
 * in reverse of the order the server returned. It also offers a cutter button that opens
 * CutterDataListActivity. onCreate binds the views, starts the asynchronous category request and
 * wires the back and cutter buttons. The cutter path runs in a fixed order: checkPermissions
 * first, then the interstitial ad, and only once the ad listener reports dismissal does navigation
 * happen.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiService;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities.CutterDataListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.CategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Network.NetworkUtils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Adapter.NotificationCategoryAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class NotificationCategoryActivity extends AppCompatActivity {
    /**
     * Looked up in onCreate and shown until the category request settles; the response and failure
     * callbacks are the only code that hides it.
     */
    public ProgressBar progress;

    /**
     * Stays null until the first non-empty category list arrives, because the adapter is only
     * built inside the response callback.
     */
    public NotificationCategoryAdapter adapter;
    private ApiService apiService;

    /**
     * Requests a permission set chosen by API level and runs callback.onComplete only when every
     * permission is granted. On denial only a long toast appears and the callback never runs, so
     * whatever the caller chained after it does not happen.
     */
    public void checkPermissions(PermissionCallback callback) {
        com.gun0912.tedpermission.TedPermission.Builder builder;

        // From API 33 (TIRAMISU) READ_MEDIA_AUDIO is requested in place of the storage read and
        // write permissions; MODIFY_AUDIO_SETTINGS is asked for on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder = com.gun0912.tedpermission.TedPermission.with(this);
            builder.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NotificationCategoryActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();

                }
            });
            builder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        } else {
            builder = com.gun0912.tedpermission.TedPermission.with(this);
            builder.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NotificationCategoryActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }
            });
            builder.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        }

        // Starts the permission request; the listener answers later, so checkPermissions returns
        // before either listener method runs.
        builder.check();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_category);
        NetworkUtils.IsNetwork(this);

        // The banner is loaded into the bannerAD view with the priority value held in the static
        // field SplashActivity.bannerPrio_pg1.
        Utils.loadBannerPriority(NotificationCategoryActivity.this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        progress = findViewById(R.id.progress);

        // A plain top-to-bottom layout, not reversed; the reversed display order comes only from
        // reversing the data list below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        apiService = ApiClient.getClient().create(ApiService.class);
        // The category request is asynchronous, so the list and adapter are set only in this
        // callback. The progress bar is hidden when a successful, non-empty list arrives or the
        // request fails. On an unsuccessful flag or an empty list it stays visible, and without a
        // list the RecyclerView gets no adapter.
        apiService.getNotificationCategories(Const.appId).enqueue(new retrofit2.Callback<CategoryResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // isSuccessful covers HTTP 2xx only; any other status leaves the screen as it is,
                // with no adapter set.
                if (response.isSuccessful()) {
                    CategoryResponse categoryResponse = response.body();
                    Log.e("BMOPPPP", "onResponse: " + categoryResponse);
                    if (categoryResponse.getIsSuccess()) {
                        if (!categoryResponse.getResponse().isEmpty()) {
                            List categories = categoryResponse.getResponse();
                            Log.e("BMOPPPP", "categories: " + categories);
                            if (categories != null) {
                                progress.setVisibility(View.GONE);
                            }

                            // Reverses the list from the response in place before handing it to
                            // the adapter, so server order [A, B, C] is displayed as C, B, A.
                            Collections.reverse(categories);
                            // The raw List is passed through unchanged, so the adapter receives
                            // the very list object the response holds.
                            adapter = new NotificationCategoryAdapter(NotificationCategoryActivity.this, categories);
                            recyclerView.setAdapter(adapter);

                        }
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<CategoryResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });

        // Back closes this activity with finish().
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cutter flow: permissions granted → ADs created → interstitial loaded with
        // SplashActivity.interPrio_pg1 → on dismissal the static ADs.progressDialog is closed if
        // showing and the cutter list opens.
        findViewById(R.id.cutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        new ADs(NotificationCategoryActivity.this);
                        Utils.loadInterPriority(NotificationCategoryActivity.this, new Utils.MyAdListener() {
                            @Override
                            public void onAdDismissed() {
                                // The isShowing check makes sure dismiss is only called on a
                                // dialog that is currently on screen.
                                if (ADs.progressDialog.isShowing()) {
                                    ADs.progressDialog.dismiss();
                                }
                                startActivity(new Intent(NotificationCategoryActivity.this, CutterDataListActivity.class));
                            }
                        }, SplashActivity.interPrio_pg1);
                    }
                });

            }
        });
    }

    /**
     * Each call builds and shows a new cancelable dialog with the internet layout on a background
     * from the transppp color resource; tapping outside or back closes it.
     */
    private void DialogMethod() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_internet);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);
        dialog.show();
    }
}
