/*
 * Carries one harvest record as package-private strings: variety, harvest quantity, a harvest-from
 * and harvest-to value, financial year, profile, farmer, farm and crop identifiers, crop category
 * and names, a user name and password, a GLN code, unit id and name, and a sync status. Each
 * setter stores its argument as is and each getter returns it, with no validation, so fields can
 * be filled in any order and stay null until set. Because the fields are package-private, classes
 * in the same package may also reach them directly instead of through the accessors.
 */
package com.jalrelia.farmerapp.model;

public class HarvestDetailsModel {
    String selVarietyId;
    /**
     * selHarvestFrom and selHarvestTo are independent strings; no accessor compares them or checks
     * their format, so whatever pair is set is returned as given.
     */
    String selHarvestQuantity, selHarvestFrom, selHarvestTo, selOtherVariety, selFin_Year, selProfileID, selFarmerID, selFarmID, selCropID;
    String selCropCategoryId, selCropCategoryName, selCropName, selVarietyName;
    /**
     * Unit, GLN and sync-status fields are declared last but have the first accessors in the
     * class; the order of declarations has no effect on behaviour.
     */
    String selSUserName, selPassword, selGLNCode,selUnitId,selUnitName,selSyncStatus;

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

    public String getSelSyncStatus() {
        return selSyncStatus;
    }

    public void setSelSyncStatus(String selSyncStatus) {
        this.selSyncStatus = selSyncStatus;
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

    public String getSelVarietyId() {
        return selVarietyId;
    }

    public void setSelVarietyId(String selVarietyId) {
        this.selVarietyId = selVarietyId;
    }

    /**
     * The harvest quantity is text, so "250" and "" are both accepted and returned unchanged; any
     * arithmetic on it needs parsing by the caller.
     */
    public String getSelHarvestQuantity() {
        return selHarvestQuantity;
    }

    public void setSelHarvestQuantity(String selHarvestQuantity) {
        this.selHarvestQuantity = selHarvestQuantity;
    }

    public String getSelHarvestFrom() {
        return selHarvestFrom;
    }

    public void setSelHarvestFrom(String selHarvestFrom) {
        this.selHarvestFrom = selHarvestFrom;
    }

    public String getSelHarvestTo() {
        return selHarvestTo;
    }

    public void setSelHarvestTo(String selHarvestTo) {
        this.selHarvestTo = selHarvestTo;
    }

    public String getSelGLNCode() {
        return selGLNCode;
    }

    public void setSelGLNCode(String selGLNCode) {
        this.selGLNCode = selGLNCode;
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
     * The underscore in selFin_Year carries into getSelFin_Year and setSelFin_Year, so callers
     * must use those exact names.
     */
    public String getSelFin_Year() {
        return selFin_Year;
    }

    public void setSelFin_Year(String selFin_Year) {
        this.selFin_Year = selFin_Year;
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

    public String getSelCropID() {
        return selCropID;
    }

    public void setSelCropID(String selCropID) {
        this.selCropID = selCropID;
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
}
