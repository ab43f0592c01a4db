/*
 * Shows the ringtone categories the API returns for Const.appId in a vertical list, under a banner
 * ad, with every category named "Trending" moved to the top. onCreate sends the category request
 * asynchronously. Its callback builds the adapter once data arrives and hides the progress bar.
 * The cutter button runs a chain: checkPermissions must succeed, then an interstitial is
 * requested, and CutterDataListActivity opens only when that ad reports it was dismissed.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.Category;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.CategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Network.NetworkUtils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

public class NewRingToneCategoryActivity extends AppCompatActivity {

    private ApiService apiService;

    public ProgressBar progress;


    public CategoryAdapter adapter;


    /**
     * Asks TedPermission for the permission set that fits the running Android version and calls
     * callback.onComplete only when all of them are granted. On denial a toast is shown and the
     * callback never runs, so the caller's action is dropped until the user tries again.
     */
    public void checkPermissions(PermissionCallback callback) {
        TedPermission.Builder builder;

        // From Android 13 (API 33, TIRAMISU) audio files are read with READ_MEDIA_AUDIO, while
        // older versions need the external-storage pair instead. Both sets include
        // MODIFY_AUDIO_SETTINGS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder = TedPermission.with(this);
            builder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> list) {
                    Toast.makeText(NewRingToneCategoryActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    callback.onComplete();  // Trigger callback on success
                }
            });
            builder.setPermissions(new String[]{
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
            });
        } else {
            builder = TedPermission.with(this);
            builder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> list) {
                    Toast.makeText(NewRingToneCategoryActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    callback.onComplete();  // Trigger callback on success
                }
            });
            builder.setPermissions(new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
            });
        }

        // Starts the request and returns at once; the result reaches the listener set above later,
        // after the user answers.
        builder.check();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_category);
        NetworkUtils.IsNetwork(this);

        Utils.loadBannerPriority(this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        progress = findViewById(R.id.progress);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        apiService = ApiClient.getClient().create(ApiService.class);


        Call<CategoryResponse> call = apiService.getRingtoneCategories(Const.appId);
        // Retrofit's enqueue runs the call off the main thread, and on Android it delivers
        // onResponse and onFailure on the main thread, so these callbacks can touch views
        // directly.
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {

                // Only an HTTP success with isSuccess true and a non-empty category list builds
                // the adapter. Any other response leaves the progress bar visible and the list
                // empty.
                if (response.isSuccessful()) {

                    CategoryResponse categoryResponse = response.body();
                    Log.e("BMOPPPP", "onResponse: " + categoryResponse);

                    if (categoryResponse.getIsSuccess() && !categoryResponse.getResponse().isEmpty()) {
                        List<Category> categoryList = new ArrayList<>();

                        // "Trending" goes first, the rest keep their order after it
                        for (int i = 0; i < categoryResponse.getResponse().size(); i++) {
                            // Objects.equals tolerates a null category name, and every entry named
                            // exactly "Trending" is taken. With [Pop, Trending, Love] this pass
                            // yields [Trending], and the next pass appends Pop and Love.
                            if (Objects.equals(categoryResponse.getResponse().get(i).getCategoryName(), "Trending")) {
                                categoryList.add(categoryResponse.getResponse().get(i));
                            }
                        }


                        // Adds each remaining category in server order, so across the two passes
                        // every item appears exactly once.
                        for (int i = 0; i < categoryResponse.getResponse().size(); i++) {


                            if (!Objects.equals(categoryResponse.getResponse().get(i).getCategoryName(), "Trending")) {
                                categoryList.add(categoryResponse.getResponse().get(i));
                            }
                        }


                        // The adapter is created here rather than in onCreate, so recyclerView has
                        // none until the first successful response.
                        progress.setVisibility(View.GONE);
                        adapter = new CategoryAdapter(NewRingToneCategoryActivity.this, categoryList);
                        recyclerView.setAdapter(adapter);

                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {
                // A network or parsing failure only stops the spinner; no retry is made and the
                // screen stays empty.
                progress.setVisibility(View.GONE);
            }
        });


        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The cutter screen opens only through onAdDismissed below, so it depends on permission
        // being granted and on the ad helper reporting a dismissal.
        findViewById(R.id.cutter).setOnClickListener(v -> {
            checkPermissions(new PermissionCallback() {
                @Override
                public void onComplete() {


                    // Constructed before the interstitial request. onAdDismissed later reads the
                    // static ADs.progressDialog and dismisses it only if it is still showing.
                    new ADs(NewRingToneCategoryActivity.this);

                    Utils.loadInterPriority(NewRingToneCategoryActivity.this, new Utils.MyAdListener() {
                        @Override
                        public void onAdDismissed() {

                            if (ADs.progressDialog.isShowing()) {
                                ADs.progressDialog.dismiss();
                            }

                            startActivity(new Intent(NewRingToneCategoryActivity.this, CutterDataListActivity.class));

                        }
                    }, SplashActivity.interPrio_pg1);


                }

            });


        });

    }

    /**
     * Builds and shows a cancelable dialog from the dialog_internet layout, with the window
     * background replaced by the transppp color.
     */
    private void DialogMethod() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.dialog_internet);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);

        dialog.show();
    }
}
