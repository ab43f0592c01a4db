package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import o9.b_2;

/**
 * The response field is one Response object, not a list. The wallpapers themselves sit under
 * getResponse().getData().getWallpapers(), and any link in that chain may be null.
 */
public class WallpaperListResponse {
    @b_2("isSuccess")
    private Boolean isSuccess;
    @b_2("response")
    private Response response;
    @b_2("showMessage")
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
