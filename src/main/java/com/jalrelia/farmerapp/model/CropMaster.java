package com.jalrelia.farmerapp.model;

/**
 * Id and name pair for a crop. getCropCategoryList and getUnitList reuse it for crop
 * categories and units: their id goes in cropId and their name in cropName.
 */
public class CropMaster {
    private String cropId;
    private String cropName;
    private String cropCategoryId;

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setCropCategoryId(String cropCategoryId) {
        this.cropCategoryId = cropCategoryId;
    }
}
