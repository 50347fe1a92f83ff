/*
 * Holds a buyer enquiry's fields as private strings: a mono value, an e-mail, crop, variety,
 * required quantity, preferred price, enquiry validity and unit name. Each setter stores its
 * argument as is and each getter returns it unchanged. No accessor validates, parses or converts,
 * so every value stays exactly as the caller passed it and is null until its setter is called.
 */
package com.jalrelia.farmerapp.model;

public class BuyerEnquiryModel {
    private String mono;

    private String eMail;
    private String selCrop;
    private String selVariety;
    /**
     * Quantity, price and validity are all text, and this class never parses them; "12.5" and
     * "abc" are both stored and returned alike.
     */
    private String selQtyRequired;
    private String selPreferedPrice;
    private String selEnquiryValidity;
    private String selUnitName;

    public String getMono() {
        return mono;
    }

    public void setMono(String mono) {
        this.mono = mono;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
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

    public String getSelQtyRequired() {
        return selQtyRequired;
    }

    public void setSelQtyRequired(String selQtyRequired) {
        this.selQtyRequired = selQtyRequired;
    }

    public String getSelPreferedPrice() {
        return selPreferedPrice;
    }

    public void setSelPreferedPrice(String selPreferedPrice) {
        this.selPreferedPrice = selPreferedPrice;
    }

    public String getSelEnquiryValidity() {
        return selEnquiryValidity;
    }

    public void setSelEnquiryValidity(String selEnquiryValidity) {
        this.selEnquiryValidity = selEnquiryValidity;
    }

    public String getSelUnitName() {
        return selUnitName;
    }

    public void setSelUnitName(String selUnitName) {
        this.selUnitName = selUnitName;
    }
}
