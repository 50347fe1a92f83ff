/*
 * Carries one farm record. Location is held as id and name pairs for state, district, sub-district
 * and village, the position as lat and lng text, and farmerGlobalId links the farm to its farmer.
 * Accessors store and return values as given, without conversion or checks.
 */
package com.jalrelia.farmerapp.model;

/**
 * One row of farm_detail_table. The photo is kept as the stored bytes and updateFlag as
 * an int; every other field is text.
 */
public class FarmModel {
    /**
     * The farm's own identifier; gln is a separate code held next to it.
     */
    private String farmId;
    private String gln;
    /**
     * Each location level is stored twice, as an id and as its name, and the two are set
     * independently, so nothing here keeps them consistent.
     */
    private String stateId;
    private String state;
    private String districtId;
    private String district;
    private String subDistrictId;
    private String subDistrict;
    private String villageId;
    private String village;
    /**
     * Area is text, so any numeric formatting or parsing is left to the code that sets or reads
     * it.
     */
    private String area;
    /**
     * The getter and setter pass the array reference itself, so a caller that changes the array
     * also changes this model.
     */
    private byte[] farmPhoto;
    /**
     * Latitude and longitude are strings, so a value taken from a double must be formatted before
     * it is stored.
     */
    private String lat;
    private String lng;
    private String year;
    /**
     * Plain int that stays 0 until setUpdateFlag is called.
     */
    private int updateFlag;
    private String farmerGlobalId;

    public String getFarmId() {
        return farmId;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public String getGln() {
        return gln;
    }

    public void setGln(String gln) {
        this.gln = gln;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSubDistrictId() {
        return subDistrictId;
    }

    public void setSubDistrictId(String subDistrictId) {
        this.subDistrictId = subDistrictId;
    }

    public String getSubDistrict() {
        return subDistrict;
    }

    public void setSubDistrict(String subDistrict) {
        this.subDistrict = subDistrict;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public byte[] getFarmPhoto() {
        return farmPhoto;
    }

    public void setFarmPhoto(byte[] farmPhoto) {
        this.farmPhoto = farmPhoto;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getFarmerGlobalId() {
        return farmerGlobalId;
    }

    public void setFarmerGlobalId(String farmerGlobalId) {
        this.farmerGlobalId = farmerGlobalId;
    }
}
