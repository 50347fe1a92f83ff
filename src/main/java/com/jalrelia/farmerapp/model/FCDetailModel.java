/*
 * Collects one FC record's id and name with its district, sub-district and village names as text;
 * each setter stores its argument as given, with no validation or trimming.
 */
package com.jalrelia.farmerapp.model;

public class FCDetailModel {
    private String FCId;
    private String name;
    private String district;
    private String subDistrict;
    private String village;

    public void setFCId(String FCId) {
        this.FCId = FCId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setSubDistrict(String subDistrict) {
        this.subDistrict = subDistrict;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
