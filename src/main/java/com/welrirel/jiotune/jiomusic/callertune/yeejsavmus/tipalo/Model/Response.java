package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import o9.b_2;

/**
 * Same shape as NotificationResponseModel but holds Data. Both fields may be null.
 */
public class Response {

    @b_2("totalRecords")
    private Integer totalRecords;

    @b_2("data")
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
