/*
 * Pairs a sub-district id with its name, both private Strings reached only through the getters and
 * setters; each is null until it is set.
 */
package com.jalrelia.farmerapp.model;

public class SubDistModel {

    private String subDistId;
    private String subDistName;

    public String getSubDistId() {
        return subDistId;
    }

    public void setSubDistId(String subDistId) {
        this.subDistId = subDistId;
    }

    public String getSubDistName() {
        return subDistName;
    }

    public void setSubDistName(String subDistName) {
        this.subDistName = subDistName;
    }
}
