/*
 * The middle level of the notification JSON: a record count plus a single NotificationData object
 * under "data".
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import com.google.gson.annotations.SerializedName;

public class NotificationResponseModel {

    @SerializedName("totalRecords")
    private Integer totalRecords;

    @SerializedName("data")
    private NotificationData data;


    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public NotificationData getData() {
        return data;
    }

    public void setData(NotificationData data) {
        this.data = data;
    }
}
