/*
 * Holds one quality-certificate record as package-private fields: crop and category identifiers
 * and names, crop area, lab name, an applied-from value, farmer, farm, GLN number, financial year,
 * profile, user name, password, sync status and a photo kept as a byte array. Each setter stores
 * its argument and each getter returns it, with no checks or conversion, and every field is null
 * until set.
 */
package com.jalrelia.farmerapp.model;

public class QualityCertificateModel {

    /**
     * Two fields begin with "set", so their accessors read getSetCropNameId, setSetCropNameId,
     * getSetSelCropName and setSetSelCropName.
     */
    String setCropNameId, setSelCropName, selCropArea, selLabName, selAppliedFrom, selProfileId, selUserName, selSyncStatus, selPassword, selCropIDCategory, selCategoryName;
    String selFarmer_id, selFarmId, selGlnNo, selFinancialYear;
    /**
     * idPhoto is held by reference: setIdPhoto keeps the caller's array and getIdPhoto hands back
     * that same array, so a change made to it from either side shows through the other.
     */
    byte[] idPhoto;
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
    /**
     * The category id field is named selCropIDCategory, while its matching name field is
     * selCategoryName; the accessors follow each name as written.
     */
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

    /**
     * Crop area is text, so no unit or numeric check is applied to it.
     */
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

    public byte[] getIdPhoto() {
        return idPhoto;
    }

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
