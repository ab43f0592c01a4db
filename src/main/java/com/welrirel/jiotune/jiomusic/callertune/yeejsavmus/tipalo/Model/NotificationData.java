package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.util.List;

import o9.b_2;

/**
 * Same category fields as Data, but carries notifications instead of ringtones. The list may be
 * null, and createdOn is typed Object. catId is an Integer, so a missing value is null rather than
 * 0.
 */
public class NotificationData {
    @b_2("categoryName")
    private String categoryName;
    @b_2("createdOn")
    private Object createdOn;
    @b_2("catId")
    private Integer catId;
    @b_2("icon")
    private String icon;

    @b_2("notifications")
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
