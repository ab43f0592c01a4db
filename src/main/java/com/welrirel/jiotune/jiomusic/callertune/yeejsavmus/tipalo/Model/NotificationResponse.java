/*
 * The outer Gson envelope for notifications. It holds the same flag keys as RingtoneResponse, and
 * its "response" object is a NotificationResponseModel, whose data in turn holds the
 * NotificationData list.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("showMessage")
    private Boolean showMessage;

    @SerializedName("isSuccess")
    private Boolean isSuccess;

    /**
     * Unlike CategoryResponse, "response" here is a single object, not a list.
     */
    @SerializedName("response")
    private NotificationResponseModel response;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public NotificationResponseModel getResponse() {
        return response;
    }

    public void setResponse(NotificationResponseModel response) {
        this.response = response;
    }

    public Boolean getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(Boolean showMessage) {
        this.showMessage = showMessage;
    }
}
