package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.CategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneResponse;

import wb.b_2;

import yb.f_2;
import yb.t_2;

/**
 * Paths have no leading slash and rely on ApiClient's base URL ending in "/".
 */
public interface ApiService {

    @f_2("ringtone")
    b_2<RingtoneResponse> getRingtones(

            @t_2("appId") String appId,

            @t_2("pageNo") int pageNo,

            @t_2("pageSize") int pageSize,

            @t_2("category") String category
    );

    /**
     * Category lookups take only appId, with no paging or category filter.
     */
    @f_2("ringtone/category")
    b_2<CategoryResponse> getRingtoneCategories(

            @t_2("appId") String appId
    );

    /**
     * Same parameters as getRingtones, under a different path.
     */
    @f_2("notification")
    b_2<NotificationResponse> getNotifications(

            @t_2("appId") String appId,

            @t_2("pageNo") int pageNo,

            @t_2("pageSize") int pageSize,

            @t_2("category") String category
    );

    @f_2("notification/category")
    b_2<CategoryResponse> getNotificationCategories(

            @t_2("appId") String appId
    );
}
