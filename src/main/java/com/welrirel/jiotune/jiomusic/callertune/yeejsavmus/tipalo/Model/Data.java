package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.util.List;

import o9.b_2;

/**
 * Pairs category details with that category's ringtones. The list may be null, and createdOn is
 * typed Object, so check it before casting. catId is an Integer, so a missing value is null rather
 * than 0.
 */
public class Data {
    @b_2("categoryName")
    private String categoryName;
    @b_2("createdOn")
    private Object createdOn;
    @b_2("catId")
    private Integer catId;
    @b_2("icon")
    private String icon;
    @b_2("ringtones")
    private List<RingtoneModelClass> ringtones;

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

    public List<RingtoneModelClass> getRingtones() {
        return ringtones;
    }

    public void setRingtones(List<RingtoneModelClass> ringtones) {
        this.ringtones = ringtones;
    }
}
