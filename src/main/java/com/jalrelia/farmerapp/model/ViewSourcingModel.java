/*
 * Display record for one sourcing entry: sourcing id, gln, cold storage, packing type, bag and
 * sourcing quantity. Each is a private String that is set and read only through its accessors and
 * is null until set.
 */
package com.jalrelia.farmerapp.model;

public class ViewSourcingModel {
    private String sourcingID;
    private String gln;
    private String coldStorage;
    private String packingType;

    public String getSourcingID() {
        return sourcingID;
    }

    public void setSourcingID(String sourcingID) {
        this.sourcingID = sourcingID;
    }

    public String getGln() {
        return gln;
    }

    public void setGln(String gln) {
        this.gln = gln;
    }

    public String getColdStorage() {
        return coldStorage;
    }

    public void setColdStorage(String coldStorage) {
        this.coldStorage = coldStorage;
    }

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    private String bag;

    public String getBag() {
        return bag;
    }

    public void setBag(String bag) {
        this.bag = bag;
    }

    public String getSourcingQuantity() {
        return sourcingQuantity;
    }

    public void setSourcingQuantity(String sourcingQuantity) {
        this.sourcingQuantity = sourcingQuantity;
    }

    /**
     * Declared after the accessors that use it, which is allowed because Java fields are visible
     * throughout the class whatever their position; moving it changes nothing.
     */
    private String sourcingQuantity;

}
