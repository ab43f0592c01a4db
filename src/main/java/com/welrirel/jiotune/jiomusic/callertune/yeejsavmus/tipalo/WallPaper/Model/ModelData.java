/*
 * Holds one category's page of wallpapers as Gson maps it: the category's id, name and icon plus
 * the list of wallpaper entries, reached through Response.getData(). Fields are filled by key name
 * and stay null when the key is absent.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ModelData {
    @SerializedName("catId")
    private Integer catId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("createdOn")
    private Object createdOn;
    @SerializedName("icon")
    private String icon;
    @SerializedName("wallpapers")
    private List<ModelList> wallpapers;

    public Integer getCatId() {
        return this.catId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Object getCreatedOn() {
        return this.createdOn;
    }

    public String getIcon() {
        return this.icon;
    }

    public List<ModelList> getWallpapers() {
        return this.wallpapers;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setWallpapers(List<ModelList> wallpapers) {
        this.wallpapers = wallpapers;
    }
}
