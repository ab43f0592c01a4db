/*
 * Declares four GET endpoints, resolved against the shared client's base URL: paged ringtone and
 * notification lists filtered by category, plus each kind's category list.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.CategoryResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The paging ints are always sent. Retrofit drops a query parameter whose String value is
     * null, so a null category is left out of the URL.
     */
    @GET("ringtone")
    Call<RingtoneResponse> getRingtones(

            @Query("appId") String appId,

            @Query("pageNo") int pageNo,

            @Query("pageSize") int pageSize,

            @Query("category") String category
    );

    @GET("ringtone/category")
    Call<CategoryResponse> getRingtoneCategories(

            @Query("appId") String appId
    );

    @GET("notification")
    Call<NotificationResponse> getNotifications(

            @Query("appId") String appId,

            @Query("pageNo") int pageNo,

            @Query("pageSize") int pageSize,

            @Query("category") String category
    );

    /**
     * Uses the same category response type as the ringtone category call.
     */
    @GET("notification/category")
    Call<CategoryResponse> getNotificationCategories(

            @Query("appId") String appId
    );
}
