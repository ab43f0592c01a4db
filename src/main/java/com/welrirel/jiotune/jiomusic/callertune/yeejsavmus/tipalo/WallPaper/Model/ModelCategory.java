package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model;

import java.io.Serializable;

import o9.b_2;

/**
 * Serializable, so every value held in createdBy, modifiedBy and modifiedOn must also be
 * Serializable, or writing the object throws NotSerializableException. These three are typed
 * Object, so nothing enforces this.
 */
public class ModelCategory implements Serializable {
    /**
     * Every field is a boxed type, so an unset value stays null. Check getId and getIsActive for
     * null before unboxing them to int or boolean, or they throw NullPointerException.
     */
    @b_2("categoryName")
    private String categoryName;
    @b_2("createdBy")
    private Object createdBy;
    @b_2("createdDate")
    private Long createdDate;
    @b_2("id")
    private Integer id;
    @b_2("imagePath")
    private String imagePath;
    @b_2("isActive")
    private Boolean isActive;
    @b_2("modifiedBy")
    private Object modifiedBy;
    @b_2("modifiedOn")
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
