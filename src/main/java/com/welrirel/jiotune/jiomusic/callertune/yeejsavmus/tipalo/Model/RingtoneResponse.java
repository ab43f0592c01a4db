/*
 * The outer Gson envelope for ringtones. Its flags sit beside a "response" object, and the path to
 * the ringtones runs getResponse().getData().getRingtones(). Any level along that path can be null
 * if its key is missing.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import com.google.gson.annotations.SerializedName;

public class RingtoneResponse {

    @SerializedName("showMessage")
    private Boolean showMessage;

    @SerializedName("isSuccess")
    private Boolean isSuccess;

    @SerializedName("response")
    private Response response;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public Boolean getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(Boolean showMessage) {
        this.showMessage = showMessage;
    }
}
