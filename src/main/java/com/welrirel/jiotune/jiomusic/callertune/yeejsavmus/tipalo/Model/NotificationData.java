/*
 * A Gson-mapped notification group. It has the same category fields as Data, but carries a list of
 * NotificationModelClass under "notifications" instead of ringtones, and is reached through
 * NotificationResponseModel.getData().
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NotificationData {
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("createdOn")
    private Object createdOn;
    @SerializedName("catId")
    private Integer catId;
    @SerializedName("icon")
    private String icon;

    /**
     * Null when the key is missing, so callers should check before iterating.
     */
    @SerializedName("notifications")
    private List<NotificationModelClass> notifications;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<NotificationModelClass> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationModelClass> notifications) {
        this.notifications = notifications;
    }
}
