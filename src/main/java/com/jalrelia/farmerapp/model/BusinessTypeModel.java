/*
 * Pairs a business type id with its display name, both as text; only the id can be read back.
 */
package com.jalrelia.farmerapp.model;

public class BusinessTypeModel {
    private String selId;
    private String selName;

    public String getSelId() {
        return selId;
    }

    public void setSelId(String selId) {
        this.selId = selId;
    }

    public void setSelName(String selName) {
        this.selName = selName;
    }
}
