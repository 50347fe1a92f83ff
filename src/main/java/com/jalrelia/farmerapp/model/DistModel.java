/*
 * Holds one district as an id and a name, both plain text; the accessors store and return values
 * unchanged, null included.
 */
package com.jalrelia.farmerapp.model;

public class DistModel {
    private String distId;
    private String distName;

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }
}
