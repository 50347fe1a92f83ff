/*
 * Pairs an ID document type's id with its name, both text, stored as given.
 */
package com.jalrelia.farmerapp.model;

public class IdTypeMaster {
    private String idTypeId;
    private String idTypeName;

    public void setIdTypeId(String idTypeId) {
        this.idTypeId = idTypeId;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }
}
