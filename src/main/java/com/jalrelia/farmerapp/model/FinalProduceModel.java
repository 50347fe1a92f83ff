/*
 * Carries one produce record as package-private strings: variety, harvest and processing
 * quantities, financial year, profile, farmer, farm, crop and unit identifiers and names, crop
 * category, a user name and password, a sync status and a GLN code. Each setter stores its
 * argument as is and each getter returns it, with no validation or conversion, so a record can be
 * filled field by field in any order. Because the fields are package-private, classes in the same
 * package may also read or write them directly without going through the accessors.
 */
package com.jalrelia.farmerapp.model;

public class FinalProduceModel {
    String selVarietyId;
    /**
     * Quantities and identifiers are plain text, so no numeric format or range is enforced; "100"
     * and "abc" are stored alike.
     */
    String selHarvestQuantity,selProcessingQuantity,selOtherVariety,selFin_Year,selProfileID,selFarmerID,selFarmID,selCropID,selUnitId,selUnitName;
    String selCropCategoryId,selCropCategoryName,selCropName,selVarietyName;
    /**
     * selSyncStatus has no fixed set of values here; whatever string a caller sets is what the
     * getter returns.
     */
    String selSUserName,selPassword,selSyncStatus,selGLNCode;

    /**
     * Accessors follow a different order from the fields; each getter simply returns its field, or
     * null if it was never set.
     */
    public String getSelGLNCode() {
        return selGLNCode;
    }

    public void setSelGLNCode(String selGLNCode) {
        this.selGLNCode = selGLNCode;
    }

    public String getSelFarmerID() {
        return selFarmerID;
    }

    public void setSelFarmerID(String selFarmerID) {
        this.selFarmerID = selFarmerID;
    }

    public String getSelFarmID() {
        return selFarmID;
    }

    public void setSelFarmID(String selFarmID) {
        this.selFarmID = selFarmID;
    }

    public String getSelCropID() {
        return selCropID;
    }

    public void setSelCropID(String selCropID) {
        this.selCropID = selCropID;
    }

    public String getSelVarietyId() {
        return selVarietyId;
    }

    public void setSelVarietyId(String selVarietyId) {
        this.selVarietyId = selVarietyId;
    }

    public String getSelHarvestQuantity() {
        return selHarvestQuantity;
    }

    public void setSelHarvestQuantity(String selHarvestQuantity) {
        this.selHarvestQuantity = selHarvestQuantity;
    }

    public String getSelProcessingQuantity() {
        return selProcessingQuantity;
    }

    public void setSelProcessingQuantity(String selProcessingQuantity) {
        this.selProcessingQuantity = selProcessingQuantity;
    }

    public String getSelOtherVariety() {
        return selOtherVariety;
    }

    public void setSelOtherVariety(String selOtherVariety) {
        this.selOtherVariety = selOtherVariety;
    }

    public String getSelProfileID() {
        return selProfileID;
    }

    public void setSelProfileID(String selProfileID) {
        this.selProfileID = selProfileID;
    }

    /**
     * The underscore in selFin_Year carries into the accessor names getSelFin_Year and
     * setSelFin_Year, which callers must spell exactly.
     */
    public String getSelFin_Year() {
        return selFin_Year;
    }

    public void setSelFin_Year(String selFin_Year) {
        this.selFin_Year = selFin_Year;
    }

    public String getSelUnitId() {
        return selUnitId;
    }

    public void setSelUnitId(String selUnitId) {
        this.selUnitId = selUnitId;
    }

    public String getSelUnitName() {
        return selUnitName;
    }

    public void setSelUnitName(String selUnitName) {
        this.selUnitName = selUnitName;
    }

    public String getSelSUserName() {
        return selSUserName;
    }

    public void setSelSUserName(String selSUserName) {
        this.selSUserName = selSUserName;
    }

    public String getSelPassword() {
        return selPassword;
    }

    public void setSelPassword(String selPassword) {
        this.selPassword = selPassword;
    }

    public String getSelCropCategoryId() {
        return selCropCategoryId;
    }

    public void setSelCropCategoryId(String selCropCategoryId) {
        this.selCropCategoryId = selCropCategoryId;
    }

    public String getSelCropCategoryName() {
        return selCropCategoryName;
    }

    public void setSelCropCategoryName(String selCropCategoryName) {
        this.selCropCategoryName = selCropCategoryName;
    }

    public String getSelCropName() {
        return selCropName;
    }

    public void setSelCropName(String selCropName) {
        this.selCropName = selCropName;
    }

    public String getSelVarietyName() {
        return selVarietyName;
    }

    public void setSelVarietyName(String selVarietyName) {
        this.selVarietyName = selVarietyName;
    }

    public String getSelSyncStatus() {
        return selSyncStatus;
    }

    public void setSelSyncStatus(String selSyncStatus) {
        this.selSyncStatus = selSyncStatus;
    }
}
