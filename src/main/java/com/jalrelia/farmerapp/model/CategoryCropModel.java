/*
 * Crop category id and name with a crop name id, all as text. Nothing is validated, so unset
 * fields stay null.
 */
package com.jalrelia.farmerapp.model;

public class CategoryCropModel {
    private String categoryId;
    private String categoryName;
    private String cropNameId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCropNameId(String cropNameId) {
        this.cropNameId = cropNameId;
    }
}
