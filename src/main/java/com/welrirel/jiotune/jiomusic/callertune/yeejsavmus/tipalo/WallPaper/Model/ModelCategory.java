/*
 * Holds one wallpaper category as Gson maps it from JSON, with each field bound to the key in its
 * SerializedName annotation and plain getters and setters that do no checks.
 * WallpaperCategoryResponse carries a list of these. All fields use boxed or Object types, so any
 * key missing from the JSON leaves its field null, and callers must null-check before unboxing.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ModelCategory implements Serializable {
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("createdBy")
    private Object createdBy;
    @SerializedName("createdDate")
    private Long createdDate;
    @SerializedName("id")
    private Integer id;
    @SerializedName("imagePath")
    private String imagePath;
    @SerializedName("isActive")
    private Boolean isActive;
    @SerializedName("modifiedBy")
    private Object modifiedBy;
    @SerializedName("modifiedOn")
    private Object modifiedOn;

    public String getCategoryName() {
        return this.categoryName;
    }

    public Object getCreatedBy() {
        return this.createdBy;
    }

    public Long getCreatedDate() {
        return this.createdDate;
    }

    public Integer getId() {
        return this.id;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public Boolean getIsActive() {
        return this.isActive;
    }

    public Object getModifiedBy() {
        return this.modifiedBy;
    }

    public Object getModifiedOn() {
        return this.modifiedOn;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setModifiedBy(Object modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedOn(Object modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
