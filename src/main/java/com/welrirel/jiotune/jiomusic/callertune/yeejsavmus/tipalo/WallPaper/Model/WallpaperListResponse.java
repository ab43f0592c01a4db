/*
 * Top-level body of the paged wallpaper request in WallpaperRetrofit; it shares the isSuccess and
 * showMessage flags with the category response, but its response key holds a single Response
 * object. Wallpapers are reached as getResponse().getData().getWallpapers(), and any step can be
 * null.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import com.google.gson.annotations.SerializedName;

public class WallpaperListResponse {
    @SerializedName("isSuccess")
    private Boolean isSuccess;
    @SerializedName("response")
    private Response response;
    @SerializedName("showMessage")
    private Boolean showMessage;

    public Boolean getIsSuccess() {
        return this.isSuccess;
    }

    public Response getResponse() {
        return this.response;
    }

    public Boolean getShowMessage() {
        return this.showMessage;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setShowMessage(Boolean showMessage) {
        this.showMessage = showMessage;
    }
}
