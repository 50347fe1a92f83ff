package com.jalrelia.farmerapp.model;

/**
 * District as sent by the DisplayDistrictByState service, with its state id and status.
 */
public class DisttModel {
    private String stateID;
    private String districtID;
    private String name;
    private String status;

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
