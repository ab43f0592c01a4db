/*
 * Top-level body of the category request in WallpaperRetrofit, mapping the isSuccess and
 * showMessage flags and the list of ModelCategory entries under response. All three are boxed and
 * null when absent, so unboxing getIsSuccess() into a boolean throws NullPointerException if the
 * key is missing.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WallpaperCategoryResponse {
    @SerializedName("isSuccess")
    private Boolean isSuccess;
    @SerializedName("response")
    private List<ModelCategory> response;
    @SerializedName("showMessage")
    private Boolean showMessage;

    public Boolean getIsSuccess() {
        return this.isSuccess;
    }

    public List<ModelCategory> getResponse() {
        return this.response;
    }

    public Boolean getShowMessage() {
        return this.showMessage;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setResponse(List<ModelCategory> response) {
        this.response = response;
    }

    public void setShowMessage(Boolean showMessage) {
        this.showMessage = showMessage;
    }
}
