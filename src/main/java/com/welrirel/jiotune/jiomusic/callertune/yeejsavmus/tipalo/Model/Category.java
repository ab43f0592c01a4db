package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model;

import o9.b_2;

/**
 * Every field is a boxed wrapper and may be null, so check getId and getIsActive before unboxing.
 * createdBy, modifiedBy and modifiedOn are typed Object and accept any value shape, so check the
 * type before casting.
 */
public class Category {

    @b_2("id")
    private Integer id;

    @b_2("imagePath")
    private String imagePath;

    @b_2("categoryName")
    private String categoryName;

    @b_2("isActive")
    private Boolean isActive;

    @b_2("createdBy")
    private Object createdBy;

    @b_2("createdDate")
    private Long createdDate;

    @b_2("modifiedBy")
    private Object modifiedBy;

    @b_2("modifiedOn")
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
