/*
 * Shows wallpapers full screen in a swipeable pager that opens at a chosen position and keeps
 * loading further pages of the same category. onCreate takes the list, start position, total
 * record count, category and current page from the intent extras, builds the adapter over that
 * list and selects the start item without animation. The page-change callback calls
 * getWallpaperList when the last loaded wallpaper is selected, and the response is appended to the
 * same list before the adapter is refreshed. isLoading blocks a second request while one is
 * pending, and isLastPage, set by an empty page, stops requests for good.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter.WallpaperShowAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelList;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperListResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Other.PageTransformer;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Retrofit.WallpaperRetrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperShowActivity extends AppCompatActivity {
    private ViewPager2 viewPager2;
    private List<ModelList> wallpaperList;
    public WallpaperShowAdapter adapter;
    /**
     * Index of the wallpaper shown first; onCreate replaces it with the position extra, which
     * defaults to 0.
     */
    public int currentItemPosition = 1;
    /**
     * Server-side count of wallpapers in the category, from the intent; it stays 0 if the extra is
     * missing.
     */
    public int totalRecords = 0;
    /**
     * Last page index already loaded; the next request asks for one more than this.
     */
    public int currentPage = 0;
    public String categoryName = "";
    private boolean isLastPage = false;
    private boolean isLoading = false;
    public String imagePath;
    public Adapter myAdapter;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_show);

        Utils.loadBannerPriority(WallpaperShowActivity.this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager2 = findViewById(R.id.viewpager);

        currentItemPosition = getIntent().getIntExtra("position", 0);
        totalRecords = getIntent().getIntExtra("totalRecords", 0);
        categoryName = getIntent().getStringExtra("categoryName");
        currentPage = getIntent().getIntExtra("currentPage", 0);
        TextView headerCategoryName = findViewById(R.id.headerCategoryName);
        headerCategoryName.setText(categoryName);

        // The list arrives serialised in the intent and this cast is unchecked; the pager shows
        // these items plus any pages appended later.
        wallpaperList = (List<ModelList>) getIntent().getSerializableExtra("wallpaperList");
        adapter = new WallpaperShowAdapter(this, wallpaperList);

        // Keeps three pages built on each side of the current one, so nearby wallpapers are ready
        // before they are swiped to.
        viewPager2.setOffscreenPageLimit(3);
        getResources().getDimensionPixelOffset(R.dimen.page_margin);
        PageTransformer.BackgroundTransformer backgroundTransformer = new PageTransformer.BackgroundTransformer();
        viewPager2.setPageTransformer(backgroundTransformer);
        viewPager2.setAdapter(adapter);
        // Passing false jumps straight to the start position instead of animating through the
        // items before it.
        viewPager2.setCurrentItem(currentItemPosition, false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Log.e("BMOPPPP", "state: " + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("FSNDJF", "position" + position);
                // Both tests together mean the list holds more items than totalRecords, e.g. 30
                // loaded against a total of 25. With totalRecords left at 0, any non-empty list
                // takes this branch, so nothing more is fetched.
                if (wallpaperList.size() >= totalRecords && wallpaperList.size() != totalRecords) {
                    Toast.makeText(getApplicationContext(), "End of the list", Toast.LENGTH_SHORT).show();
                    super.onPageSelected(position);
                    return;
                }

                // Fetch the next page when the last loaded wallpaper is shown
                if (position >= wallpaperList.size() - 1) {
                    // Example: with 20 wallpapers loaded, selecting index 19 meets the test above
                    // and a request may start.
                    if (!isLastPage) {
                        // Pre-increment: the field advances first, so a list screen that had
                        // reached page 2 leads to a request for page 3. While one request is
                        // pending, a return to the last wallpaper asks for nothing more.
                        if (!isLoading) {
                            getWallpaperList(++currentPage, categoryName);
                        }
                    } else {
                        // Reached only once isLastPage is set, that is, after an empty page came
                        // back.
                        Toast.makeText(getApplicationContext(), "End of the list", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPageSelected(position);
            }

        });
    }

    /**
     * Sends the same request as the list screen but drives no spinner and no adapter page fields;
     * the parameter hides the field, which the caller's pre-increment has already advanced.
     */
    public void getWallpaperList(int currentPage, String categoryName) {
        if (isLastPage) {
            return;
        }
        isLoading = true;

        Call<WallpaperListResponse> retrofit = ApiClient.getClient()
                .create(WallpaperRetrofit.class).getWallpaperList(Const.appId, currentPage, 10, categoryName);

        retrofit.enqueue(new Callback<WallpaperListResponse>() {
            @Override
            public void onResponse(Call<WallpaperListResponse> call, Response<WallpaperListResponse> response) {
                // Cleared first, so every response, useful or not, lets the next arrival at the
                // last wallpaper send a new request.
                isLoading = false;

                if (response.isSuccessful()) {
                    WallpaperListResponse wallpaperListResponse = response.body();
                    Log.e("BMOPPPP", "onResponse: " + wallpaperListResponse);

                    if (wallpaperListResponse.getIsSuccess()) {
                        if (wallpaperListResponse.getResponse() != null) {
                            if (wallpaperListResponse.getResponse().getData() != null) {

                                if (!wallpaperListResponse.getResponse().getData().getWallpapers().isEmpty()) {

                                    List<ModelList> wallpapers = wallpaperListResponse.getResponse().getData().getWallpapers();

                                    // Appends to the list the adapter was built with, then redraws
                                    // all pages so the new wallpapers can be swiped to.
                                    wallpaperList.addAll(wallpapers);
                                    adapter.notifyDataSetChanged();

                                    Log.e("aaaa", "ringtones: " + wallpapers);
                                } else {
                                    Log.e("BMOPPPP", "empty: " + wallpaperList);
                                    // No more pages: onPageSelected now shows the end-of-list
                                    // message instead of requesting.
                                    isLastPage = true;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WallpaperListResponse> call, Throwable t) {
                // The failed page is asked for again on the next arrival at the last wallpaper.
                WallpaperShowActivity.this.currentPage = currentPage - 1;
                // Example: a request for page 3 fails, the field goes back to 2, and the next
                // request asks for 3 again once the flag is cleared here.
                isLoading = false;
            }
        });
    }

}
