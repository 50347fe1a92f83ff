/*
 * Holds one sell offer as private strings: crop, variety, quantity offered, price, posted and
 * expiry values, delivery location, crop practices, an offer id and a unit name. Each setter
 * stores its argument as is and each getter returns it unchanged, with no parsing or validation.
 * All fields are null until their setter is called.
 */
package com.jalrelia.farmerapp.model;

public class MySellOfferModel {

    private String selCrop;
    private String selVariety;
    private String selQtyOfferd;
    private String selPrice;
    /**
     * The posted and expiry values are strings, not dates, so no format check or ordering between
     * them is made here.
     */
    private String selOfferdPostedOn;
    private String selOfferdExpiredOn;
    private String seldeliveryLocation;
    private String selCropPractices;
    /**
     * sellOfferId is set and read like the descriptive fields and is null until set; nothing in
     * this class keeps it unique.
     */
    private String sellOfferId;
    private String selUnitName;

    public String getSelUnitName() {
        return selUnitName;
    }

    public void setSelUnitName(String selUnitName) {
        this.selUnitName = selUnitName;
    }

    public String getSelCrop() {
        return selCrop;
    }

    public void setSelCrop(String selCrop) {
        this.selCrop = selCrop;
    }

    public String getSelVariety() {
        return selVariety;
    }

    public void setSelVariety(String selVariety) {
        this.selVariety = selVariety;
    }

    public String getSelQtyOfferd() {
        return selQtyOfferd;
    }

    public void setSelQtyOfferd(String selQtyOfferd) {
        this.selQtyOfferd = selQtyOfferd;
    }

    public String getSelPrice() {
        return selPrice;
    }

    public void setSelPrice(String selPrice) {
        this.selPrice = selPrice;
    }

    public String getSelOfferdPostedOn() {
        return selOfferdPostedOn;
    }

    public void setSelOfferdPostedOn(String selOfferdPostedOn) {
        this.selOfferdPostedOn = selOfferdPostedOn;
    }

    public String getSelOfferdExpiredOn() {
        return selOfferdExpiredOn;
    }

    public void setSelOfferdExpiredOn(String selOfferdExpiredOn) {
        this.selOfferdExpiredOn = selOfferdExpiredOn;
    }

    public String getSeldeliveryLocation() {
        return seldeliveryLocation;
    }

    public void setSeldeliveryLocation(String seldeliveryLocation) {
        this.seldeliveryLocation = seldeliveryLocation;
    }

    public String getSelCropPractices() {
        return selCropPractices;
    }

    public void setSelCropPractices(String selCropPractices) {
        this.selCropPractices = selCropPractices;
    }

    public String getSellOfferId() {
        return sellOfferId;
    }

    public void setSellOfferId(String sellOfferId) {
        this.sellOfferId = sellOfferId;
    }
}
