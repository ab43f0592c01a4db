package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.util.List;

import o9.b_2;

/**
 * response is a list of Category, unlike the single objects in the other response classes. Both
 * flags are Boolean and may be null, so check them before using them in a condition.
 */
public class CategoryResponse {

    @b_2("showMessage")
    private Boolean showMessage;

    @b_2("isSuccess")
    private Boolean isSuccess;

    @b_2("response")
    private List<Category> response;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<Category> getResponse() {
        return response;
    }

    public void setResponse(List<Category> response) {
        this.response = response;
    }

    public Boolean getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(Boolean showMessage) {
        this.showMessage = showMessage;
    }
}
