package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import o9.b_2;

/**
 * Either getter may return null. Check getTotalRecords before unboxing it to an int.
 */
public class Response {
    @b_2("data")
    private ModelData data;
    @b_2("totalRecords")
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
