/*
 * Holds one state record as text: its id and name, readable through getters, plus status, code and
 * country id, which are stored through setters.
 */
package com.jalrelia.farmerapp.model;

public class StateModel {
    private String stateID;
    private String name;
    private String status;
    private String code;
    private String countryId;

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
