/*
 * Mutable record for one pesticide application, with the same package-private String fields and
 * accessor names as UpdateFertilizerModel. It covers the spray id, dosage, farmer, farm, crop
 * category and crop, crop area, applied-from and applied-to values, financial year, selGlnNo, sync
 * status, and the user's profile id, name and password. Getters return and setters store each
 * value unchanged, so fields read null until set and any string is accepted.
 */
package com.jalrelia.farmerapp.model;

public class UpdatePestiidesModel {
    String selFertelizer_Spray_id;
    /**
     * selGlnNo and selSyncStatus are declared on this line next to the user fields, but each is
     * still its own field that defaults to null.
     */
    String selDosage_spray_qty, selFarmer_id, selProfileId, selUserName, selPassword ; String selGlnNo; String selSyncStatus;
    String selFinancialYear, selFarmId, selCropIDCategory, selCategoryName, setCropNameId, setSelCropName, selCropArea, selAppliedTo, selAppliedFrom;


    public String getSelSyncStatus() {
        return selSyncStatus;
    }

    public void setSelSyncStatus(String selSyncStatus) {
        this.selSyncStatus = selSyncStatus;
    }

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
     * The crop category field is read by getselCropIDCategory and written by setCropIDCategory;
     * callers must use these exact names for the same field.
     */
    public String getselCropIDCategory() {
        return selCropIDCategory;
    }

    public void setCropIDCategory(String selCropIDCategory) {
        this.selCropIDCategory = selCropIDCategory;
    }

    public String getSelCategoryName() {
        return selCategoryName;
    }

    public void setSelCategoryName(String selCategoryName) {
        this.selCategoryName = selCategoryName;
    }

    /**
     * setCropNameId is a field; its getter is getsetCropNameId and its setter is setselCropNameId.
     */
    public String getsetCropNameId() {
        return setCropNameId;
    }

    public void setselCropNameId(String setCropNameId) {
        this.setCropNameId = setCropNameId;
    }

    public String getsetSelCropName() {
        return setSelCropName;
    }

    /**
     * This setter writes the field setSelCropName, which is read through getsetSelCropName.
     */
    public void setSelCropName(String setSelCropName) {
        this.setSelCropName = setSelCropName;
    }

    public String getSelCropArea() {
        return selCropArea;
    }

    public void setSelCropArea(String selCropArea) {
        this.selCropArea = selCropArea;
    }

    public String getSelFertelizer_Spray_id() {
        return selFertelizer_Spray_id;
    }

    public void setSelFertelizer_Spray_id(String selFertelizer_Spray_id) {
        this.selFertelizer_Spray_id = selFertelizer_Spray_id;
    }

    /**
     * The dosage stays text with no numeric or unit checking, so values such as an empty string
     * are stored as given.
     */
    public String getSelDosage_spray_qty() {
        return selDosage_spray_qty;
    }

    public void setSelDosage_spray_qty(String selDosage_spray_qty) {
        this.selDosage_spray_qty = selDosage_spray_qty;
    }

    public String getSelAppliedFrom() {
        return selAppliedFrom;
    }

    public void setSelAppliedFrom(String selAppliedFrom) {
        this.selAppliedFrom = selAppliedFrom;
    }

    /**
     * The applied-to value is independent of selAppliedFrom, and nothing here compares the two or
     * checks their format.
     */
    public String getSelAppliedTo() {
        return selAppliedTo;
    }

    public void setSelAppliedTo(String selAppliedTo) {
        this.selAppliedTo = selAppliedTo;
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

    public String getSelPassword() {
        return selPassword;
    }

    public void setSelPassword(String selPassword) {
        this.selPassword = selPassword;
    }
}
