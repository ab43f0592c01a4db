package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import java.util.List;

import o9.b_2;

/**
 * Unlike ModelCategory, this class is not Serializable.
 */
public class ModelData {
    @b_2("catId")
    private Integer catId;
    @b_2("categoryName")
    private String categoryName;
    @b_2("createdOn")
    private Object createdOn;
    @b_2("icon")
    private String icon;
    @b_2("wallpapers")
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
