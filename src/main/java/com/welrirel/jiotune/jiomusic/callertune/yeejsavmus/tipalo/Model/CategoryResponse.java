/*
 * The Gson envelope for a category listing: two Boolean flags plus the list of Category records
 * under the key "response".
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryResponse {

    @SerializedName("showMessage")
    private Boolean showMessage;

    @SerializedName("isSuccess")
    private Boolean isSuccess;

    /**
     * Null when the key is missing from the JSON, so callers should check before iterating.
     */
    @SerializedName("response")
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
