/*
 * Holds one offer entry as private strings: company and contact person, crop, variety, required
 * quantity, price, enquiry validity, three buyer-contact values and a unit name. Each setter
 * stores its argument as is and each getter returns it, with no parsing or checks. Every field is
 * null until set, and none depends on another.
 */
package com.jalrelia.farmerapp.model;

public class MatchingOfferModel {

    private String companyName;
    private String contactpersonName;
    private String crop;
    private String variety;
    /**
     * Quantity and price carry no unit of their own; the unit is kept separately in selUnitName,
     * so reading a quantity such as "20" together with its unit takes two getters.
     */
    private String qtyRequired;
    private String price;
    private String enquiryValidity;
    /**
     * callBuyer, emailBuyerOn and sendSmsBuyer are plain strings like the rest; this class
     * attaches no action to them and returns whatever was set.
     */
    private String callBuyer;
    private String emailBuyerOn;
    private String sendSmsBuyer;
    private String selUnitName;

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

    public String getSelUnitName() {
        return selUnitName;
    }

    public void setSelUnitName(String selUnitName) {
        this.selUnitName = selUnitName;
    }
}
