/*
 * Holds one crop variety as an id and a display name, both text, each stored and returned
 * unchanged with no checks.
 */
package com.jalrelia.farmerapp.model;

public class CropVarietyModel {
    private String varietyId;
    private String varietyName;

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }
}
