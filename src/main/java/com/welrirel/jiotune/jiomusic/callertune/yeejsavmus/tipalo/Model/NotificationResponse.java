package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import o9.b_2;

/**
 * Holds one NotificationResponseModel rather than a list. isSuccess and showMessage are Boolean
 * and may be null, so a null check is needed before unboxing.
 */
public class NotificationResponse {

    @b_2("showMessage")
    private Boolean showMessage;

    @b_2("isSuccess")
    private Boolean isSuccess;

    @b_2("response")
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
