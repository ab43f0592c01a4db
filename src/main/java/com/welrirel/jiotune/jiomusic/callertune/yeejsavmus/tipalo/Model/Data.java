/*
 * A Gson-mapped ringtone group: a category's name, id and icon, plus its list of
 * RingtoneModelClass entries. It is the innermost level of RingtoneResponse, reached through
 * Response.getData().
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("categoryName")
    private String categoryName;
    /**
     * Object-typed, so it holds whatever generic value Gson reads from the JSON.
     */
    @SerializedName("createdOn")
    private Object createdOn;
    @SerializedName("catId")
    private Integer catId;
    @SerializedName("icon")
    private String icon;
    /**
     * Null if the "ringtones" key is absent, and empty if the JSON array is empty.
     */
    @SerializedName("ringtones")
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
