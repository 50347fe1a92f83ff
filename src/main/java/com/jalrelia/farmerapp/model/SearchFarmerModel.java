/*
 * Holds a farmer's id, name, state and registration number as private strings that the accessors
 * store and return unchanged, each null until set.
 */
package com.jalrelia.farmerapp.model;

public class SearchFarmerModel {
    private String farmerId;
    private String farmerName;
    private String farmerState;
    /**
     * The field and its accessors keep the spelling regstrationNo, so callers must use
     * getRegstrationNo and setRegstrationNo.
     */
    private String regstrationNo;

    public String getRegstrationNo() {
        return regstrationNo;
    }

    public void setRegstrationNo(String regstrationNo) {
        this.regstrationNo = regstrationNo;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmerState() {
        return farmerState;
    }

    public void setFarmerState(String farmerState) {
        this.farmerState = farmerState;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }
}
