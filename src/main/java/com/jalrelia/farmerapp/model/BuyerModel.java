/*
 * A buyer's contact details: company, contact person, business type, phone number and email, each
 * text with a getter and a setter. No value is checked or formatted, so a field is null until set.
 */
package com.jalrelia.farmerapp.model;

public class BuyerModel {
    private String company;
    private String contactPerson;
    private String businessType;
    private String contactNo;
    private String eMail;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }
}
