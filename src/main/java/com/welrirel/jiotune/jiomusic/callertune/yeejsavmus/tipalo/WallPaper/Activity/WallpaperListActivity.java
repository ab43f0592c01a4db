/*
 * Shows one category's wallpapers in a two-column grid and loads them from the server ten at a
 * time. onCreate reads the category name from the intent, requests page 0 and attaches an adapter
 * over dataList. The scroll listener then asks getWallpaperList for the next page each time the
 * grid is scrolled to its last item. getWallpaperList appends each non-empty page to dataList and
 * refreshes the adapter, while an empty page sets isLastPage, after which no more requests are
 * sent. isLoading keeps a second request from starting while one is pending, and methodLoader
 * shows or hides the spinner from it.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter.WallpaperListAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelList;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperListResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Retrofit.WallpaperRetrofit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperListActivity extends AppCompatActivity {

    public RecyclerView wallCategoryrecyclerview;
    public ProgressBar progress;
    public TextView headerCategoryName;
    public WallpaperListAdapter adapter;
    /**
     * True from the moment a request is enqueued until its callback runs; the scroll listener
     * starts no request while it is set.
     */
    private boolean isLoading = false;
    /**
     * Zero-based index of the last page asked for; the scroll listener raises it before each
     * request, and a failed request sets it back by one.
     */
    private int currentPage = 0;
    /**
     * Set once a page comes back with no wallpapers; from then on neither the scroll listener nor
     * getWallpaperList sends anything.
     */
    private boolean isLastPage = false;
    /**
     * Every wallpaper loaded so far, in page order; it is the list given to the adapter, and new
     * pages are appended here before the adapter is notified.
     */
    private List<ModelList> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);

        Utils.loadBannerPriority(WallpaperListActivity.this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);

        headerCategoryName = findViewById(R.id.headerCategoryName);
        String categoryName = getIntent().getStringExtra("categoryName");
        headerCategoryName.setText(categoryName);

        progress = findViewById(R.id.progress);
        wallCategoryrecyclerview = findViewById(R.id.wallCategoryrecyclerview);


        // Two columns per row, so a page of 10 wallpapers fills five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        wallCategoryrecyclerview.setLayoutManager(gridLayoutManager);

        wallCategoryrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // GridLayoutManager is a subclass of LinearLayoutManager, so this cast holds for
                // the manager set above.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();


                // Load the next page once the end of the list is reached
                if (!isLoading && !isLastPage) {
                    // Example: with 10 items loaded, the first visible at position 6 and 4
                    // children on screen, 6 + 4 = 10 reaches the total and page 1 is requested.
                    // When the list is empty the first visible position is -1, and the second test
                    // keeps that case from firing.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        currentPage++;
                        getWallpaperList(currentPage, categoryName);
                    }
                }
            }
        });

        // The response callback uses adapter, which is assigned on the next line, so this order
        // relies on the callback arriving after onCreate has finished.
        getWallpaperList(currentPage, categoryName);
        adapter = new WallpaperListAdapter(WallpaperListActivity.this, dataList, categoryName);
        wallCategoryrecyclerview.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The parameter hides the field of the same name: the request is built from the parameter,
     * while the success path reads the field through WallpaperListActivity.this.
     */
    public void getWallpaperList(int currentPage, String categoryName) {
        if (isLastPage) {
            return;
        }
        isLoading = true;

        // Each request asks for 10 wallpapers of the given page, for this app and category.
        Call<WallpaperListResponse> retrofit = ApiClient.getClient()
                .create(WallpaperRetrofit.class).getWallpaperList(Const.appId, currentPage, 10, categoryName);

        retrofit.enqueue(new Callback<WallpaperListResponse>() {
            @Override
            public void onResponse(Call<WallpaperListResponse> call, Response<WallpaperListResponse> response) {
                if (response.isSuccessful()) {
                    WallpaperListResponse wallpaperListResponse = response.body();
                    Log.e("BMOPPPP", "onResponse: " + wallpaperListResponse);

                    if (wallpaperListResponse.getIsSuccess()) {
                        if (wallpaperListResponse.getResponse() != null) {
                            if (wallpaperListResponse.getResponse().getData() != null) {
                                if (!wallpaperListResponse.getResponse().getData().getWallpapers().isEmpty()) {

                                    List<ModelList> wallpapers = wallpaperListResponse.getResponse().getData().getWallpapers();
                                    dataList.addAll(wallpapers);
                                    adapter.notifyDataSetChanged();
                                    // The adapter is given the server's total record count and the
                                    // page index reached so far.
                                    adapter.setTotalRecords(wallpaperListResponse.getResponse().getTotalRecords());
                                    adapter.setCurrentPage(WallpaperListActivity.this.currentPage);

                                    isLoading = false;
                                    methodLoader();
                                    Log.e("aaaa", "ringtones: " + wallpapers);
                                    // Returning here skips the shared clean-up at the end of the
                                    // method, which this branch has already done.
                                    return;
                                } else {
                                    Log.e("BMOPPPP", "empty: " + dataList);
                                    // An empty page marks the end of the category; the code below
                                    // still clears isLoading and hides the spinner.
                                    isLastPage = true;
                                }
                            }
                        }
                    }
                }
                // Reached on an HTTP error, a false success flag, a missing response or data
                // object, or an empty page; in these cases the page counter is left as it is.
                isLoading = false;
                methodLoader();
            }

            @Override
            public void onFailure(Call<WallpaperListResponse> call, Throwable t) {
                // The failed page is asked for again on the next scroll to the end.
                WallpaperListActivity.this.currentPage = currentPage - 1;
                // Example: a scroll raised the field to 3 and that request failed, so the field is
                // now 2 and the next scroll asks for 3 again; clearing the flag is what lets that
                // scroll through.
                isLoading = false;
                methodLoader();
            }
        });

    }

    /**
     * Keeps the spinner in step with isLoading, visible while a request is pending and gone
     * otherwise, so callers must set the flag before calling it.
     */
    public void methodLoader() {
        if (!isLoading) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
