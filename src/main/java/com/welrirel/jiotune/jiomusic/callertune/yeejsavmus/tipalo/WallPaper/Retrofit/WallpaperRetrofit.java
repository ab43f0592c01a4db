/*
 * Declares the Retrofit endpoints for wallpapers: one returns the category list and the other a
 * page of wallpapers for a category, each parsed into the model classes. Paths are relative to the
 * Retrofit base URL, and each Call runs only when executed or enqueued.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Retrofit;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperCategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WallpaperRetrofit {
    // Method to fetch wallpaper categories
    @GET("wallpaper/category")
    Call<WallpaperCategoryResponse> getWallpaperCategories(@Query("appId") String appId);

    // Method to fetch wallpaper list by category and pagination
    @GET("wallpaper")
    Call<WallpaperListResponse> getWallpaperList(
            @Query("appId") String appId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("category") String category
    );
}
