package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Retrofit;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperCategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.WallpaperListResponse;

import wb.b_2;

import yb.f_2;
import yb.t_2;

/**
 * The category call returns every category for the appId at once. The list call returns one page,
 * passing pageNo and pageSize through unchecked.
 */
public interface WallpaperRetrofit {
    // Method to fetch wallpaper categories
    @f_2("wallpaper/category")
    b_2<WallpaperCategoryResponse> getWallpaperCategories(@t_2("appId") String appId);

    // Method to fetch wallpaper list by category and pagination
    @f_2("wallpaper")
    b_2<WallpaperListResponse> getWallpaperList(
            @t_2("appId") String appId,
            @t_2("pageNo") int pageNo,
            @t_2("pageSize") int pageSize,
            @t_2("category") String category
    );
}
