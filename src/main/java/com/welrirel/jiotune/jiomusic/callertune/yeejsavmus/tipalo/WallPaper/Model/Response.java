/*
 * Wraps the list call's payload, pairing ModelData under the data key with the server's
 * totalRecords count; each stays null when its key is missing.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("data")
    private ModelData data;
    @SerializedName("totalRecords")
    private Integer totalRecords;

    public ModelData getData() {
        return this.data;
    }

    public Integer getTotalRecords() {
        return this.totalRecords;
    }

    public void setData(ModelData modelData) {
        this.data = modelData;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }
}
