package com.jalrelia.farmerapp.model;

/**
 * Sourcing entry of one GLN for one year. The quantity stays text.
 */
public class GLNDetailModel {
    private String year;
    private String qty;
    private String sourcingId;

    public void setYear(String year) {
        this.year = year;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSourcingId() {
        return sourcingId;
    }

    public void setSourcingId(String sourcingId) {
        this.sourcingId = sourcingId;
    }
}
