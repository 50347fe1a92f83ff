/*
 * Holds one buyer entry as private strings: company and contact person, crop, variety, required
 * quantity, price, enquiry validity, three buyer-contact values and an address. Each setter stores
 * its argument as is and each getter returns it, with no parsing or validation. All fields are
 * null until set.
 */
package com.jalrelia.farmerapp.model;

public class RegisteredBuyerModel {

    private String companyName;
    private String contactpersonName;
    private String crop;
    private String variety;
    /**
     * Quantity and price are text with no unit field in this class, so "20" is stored and returned
     * without any check.
     */
    private String qtyRequired;
    private String price;
    private String enquiryValidity;
    /**
     * callBuyer, emailBuyerOn and sendSmsBuyer are plain strings; no behaviour here is tied to
     * them.
     */
    private String callBuyer;
    private String emailBuyerOn;
    private String sendSmsBuyer;
    /**
     * address is the one field here that MatchingOfferModel lacks; that class has selUnitName in
     * its place.
     */
    private String address;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactpersonName() {
        return contactpersonName;
    }

    public void setContactpersonName(String contactpersonName) {
        this.contactpersonName = contactpersonName;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getQtyRequired() {
        return qtyRequired;
    }

    public void setQtyRequired(String qtyRequired) {
        this.qtyRequired = qtyRequired;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEnquiryValidity() {
        return enquiryValidity;
    }

    public void setEnquiryValidity(String enquiryValidity) {
        this.enquiryValidity = enquiryValidity;
    }

    public String getCallBuyer() {
        return callBuyer;
    }

    public void setCallBuyer(String callBuyer) {
        this.callBuyer = callBuyer;
    }

    public String getEmailBuyerOn() {
        return emailBuyerOn;
    }

    public void setEmailBuyerOn(String emailBuyerOn) {
        this.emailBuyerOn = emailBuyerOn;
    }

    public String getSendSmsBuyer() {
        return sendSmsBuyer;
    }

    public void setSendSmsBuyer(String sendSmsBuyer) {
        this.sendSmsBuyer = sendSmsBuyer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
