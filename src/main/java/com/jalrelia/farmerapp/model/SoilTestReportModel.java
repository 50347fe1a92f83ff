/*
 * Mutable holder for one soil test record: a photo as raw bytes plus fifteen String values. The
 * strings cover the user's profile id, name and password, sync status, financial year, selGlnNo,
 * farmer, farm, crop category and crop, crop area, lab name and the applied-from value. Callers
 * fill the record through the setters and read it back through the getters. No method validates,
 * trims or converts anything, so every field stays null until it is set and accepts any string it
 * is given.
 */
package com.jalrelia.farmerapp.model;

public class SoilTestReportModel {

    /**
     * Package-private like every field in this class, so other classes in this package can read or
     * replace it without going through the accessors. It holds the photo bytes and is null until
     * setIdPhoto is called.
     */
    byte[] idPhoto;


    String selProfileId;
    String selUserName;
    String selPassword;
    String selSyncStatus;
    String selFinancialYear;
    String selGlnNo;
    String selFarmer_id;
    String selFarmId;
    String selCropIDCategory;
    String selCategoryName;
    /**
     * setCropNameId and setSelCropName are field names, not methods, which is why their accessors
     * are spelled getSetCropNameId, setSetCropNameId, getSetSelCropName and setSetSelCropName.
     */
    String setCropNameId;
    String setSelCropName;
    String selCropArea;
    String selLabName;
    String selAppliedFrom;


    public String getSelFinancialYear() {
        return selFinancialYear;
    }

    public void setSelFinancialYear(String selFinancialYear) {
        this.selFinancialYear = selFinancialYear;
    }

    public String getSelGlnNo() {
        return selGlnNo;
    }

    public void setSelGlnNo(String selGlnNo) {
        this.selGlnNo = selGlnNo;
    }

    public String getSelFarmer_id() {
        return selFarmer_id;
    }

    public void setSelFarmer_id(String selFarmer_id) {
        this.selFarmer_id = selFarmer_id;
    }

    public String getSelFarmId() {
        return selFarmId;
    }

    public void setSelFarmId(String selFarmId) {
        this.selFarmId = selFarmId;
    }

    public String getSelCropIDCategory() {
        return selCropIDCategory;
    }

    public void setSelCropIDCategory(String selCropIDCategory) {
        this.selCropIDCategory = selCropIDCategory;
    }

    public String getSelCategoryName() {
        return selCategoryName;
    }

    public void setSelCategoryName(String selCategoryName) {
        this.selCategoryName = selCategoryName;
    }

    public String getSetCropNameId() {
        return setCropNameId;
    }

    public void setSetCropNameId(String setCropNameId) {
        this.setCropNameId = setCropNameId;
    }

    public String getSetSelCropName() {
        return setSelCropName;
    }

    public void setSetSelCropName(String setSelCropName) {
        this.setSelCropName = setSelCropName;
    }

    public String getSelCropArea() {
        return selCropArea;
    }

    public void setSelCropArea(String selCropArea) {
        this.selCropArea = selCropArea;
    }

    public String getSelLabName() {
        return selLabName;
    }

    public void setSelLabName(String selLabName) {
        this.selLabName = selLabName;
    }

    public String getSelAppliedFrom() {
        return selAppliedFrom;
    }

    public void setSelAppliedFrom(String selAppliedFrom) {
        this.selAppliedFrom = selAppliedFrom;
    }

    /**
     * Returns the stored array itself rather than a copy, so any edit the caller makes to it
     * changes this model's photo.
     */
    public byte[] getIdPhoto() {
        return idPhoto;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show up here; passing
     * null clears the photo.
     */
    public void setIdPhoto(byte[] idPhoto) {
        this.idPhoto = idPhoto;
    }

    public String getSelProfileId() {
        return selProfileId;
    }

    public void setSelProfileId(String selProfileId) {
        this.selProfileId = selProfileId;
    }

    public String getSelUserName() {
        return selUserName;
    }

    public void setSelUserName(String selUserName) {
        this.selUserName = selUserName;
    }

    public String getSelSyncStatus() {
        return selSyncStatus;
    }

    /**
     * Any string is accepted, because this class enforces no set of allowed status values.
     */
    public void setSelSyncStatus(String selSyncStatus) {
        this.selSyncStatus = selSyncStatus;
    }

    public String getSelPassword() {
        return selPassword;
    }

    public void setSelPassword(String selPassword) {
        this.selPassword = selPassword;
    }

}
