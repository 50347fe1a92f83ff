/*
 * Groups a farm identifier, crop identifier, crop name and area as private strings. The accessors
 * store and return them unchanged, with no check, and each is null until set.
 */
package com.jalrelia.farmerapp.model;

public class FarmFinYearModel {
    private String FarmId;
    private String CropID;
    private String CropName;
    private String Area;

    public String getFarmId() {
        return FarmId;
    }

    public void setFarmId(String farmId) {
        FarmId = farmId;
    }

    public String getCropID() {
        return CropID;
    }

    public void setCropID(String cropID) {
        CropID = cropID;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
