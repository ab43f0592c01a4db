/*
 * A Gson-mapped model of one category record. Each field is filled from the JSON key named in its
 * @SerializedName, and a boxed field stays null when its key is absent. CategoryResponse holds a
 * list of these.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    private Integer id;

    @SerializedName("imagePath")
    private String imagePath;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("isActive")
    private Boolean isActive;

    /**
     * Declared as Object, so Gson stores whatever generic value the JSON holds here, such as a
     * string, number or map.
     */
    @SerializedName("createdBy")
    private Object createdBy;

    /**
     * A Long, so the JSON value must be an integral number that fits in 64 bits.
     */
    @SerializedName("createdDate")
    private Long createdDate;

    @SerializedName("modifiedBy")
    private Object modifiedBy;

    /**
     * Also Object-typed, like createdBy and modifiedBy, so callers must check the runtime type
     * before using it.
     */
    @SerializedName("modifiedOn")
    private Object modifiedOn;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Object modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Object getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Object modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
