/*
 * The middle level of the ringtone JSON: a record count plus a single Data group under "data",
 * sitting between RingtoneResponse and the ringtone list.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("totalRecords")
    private Integer totalRecords;

    @SerializedName("data")
    private Data data;


    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
