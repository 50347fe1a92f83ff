/*
 * Carries one plantation record between the crop table and the screens: ids of the plantation,
 * crop, category, variety, unit and farm, with display names, season, plantation, start and end
 * dates, financial year, area and yield. Every field is filled by a setter and most can be read
 * back. Nothing converts or checks values, so dates, area and yield keep whatever text format the
 * caller used.
 */
package com.jalrelia.farmerapp.model;

/**
 * One crop row of crop_table. Dates, area and yield stay text; updateFlag is an int.
 */
public class CropModel {
    private String plantationId;
    private String cropId;
    private String categoryId;
    private String cropName;
    private String cropType;
    private String cropVarietyId;
    /**
     * Display name of the variety whose id is cropVarietyId; the two are set separately and
     * nothing keeps them in step.
     */
    private String cropVariety;
    private String season;
    private String plantationDate;
    private String financialYear;
    /**
     * Text, so no number parsing happens here; its unit is whatever the caller pairs with unitId
     * and unitName.
     */
    private String cropArea;
    private String yield;
    /**
     * Starts at 0 until setUpdateFlag is called, while the String fields start as null.
     */
    private int updateFlag;
    private String cropStartDate;
    private String cropEndDate;
    private String unitId;
    private String unitName;
    private String farmId;

    /**
     * The plantation id can be set but has no getter in this class.
     */
    public void setPlantationId(String plantationId) {
        this.plantationId = plantationId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setCropType(String cropType) {
        this.cropType = cropType;
    }

    public String getCropVarietyId() {
        return cropVarietyId;
    }

    public void setCropVarietyId(String cropVarietyId) {
        this.cropVarietyId = cropVarietyId;
    }

    public String getCropVariety() {
        return cropVariety;
    }

    public void setCropVariety(String cropVariety) {
        this.cropVariety = cropVariety;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getPlantationDate() {
        return plantationDate;
    }

    public void setPlantationDate(String plantationDate) {
        this.plantationDate = plantationDate;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getCropArea() {
        return cropArea;
    }

    public void setCropArea(String cropArea) {
        this.cropArea = cropArea;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getCropStartDate() {
        return cropStartDate;
    }

    public void setCropStartDate(String cropStartDate) {
        this.cropStartDate = cropStartDate;
    }

    public String getCropEndDate() {
        return cropEndDate;
    }

    public void setCropEndDate(String cropEndDate) {
        this.cropEndDate = cropEndDate;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }
}
