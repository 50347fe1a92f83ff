/*
 * Carries one farmer's registration record: identity and names, birth date and gender, the address
 * down to village, panchayat and PIN, mobile number, Aadhaar number, a chosen ID document with its
 * details and photo, the farmer photo and the invigilator id. Every member is a plain accessor
 * that stores or returns its argument unchanged.
 */
package com.jalrelia.farmerapp.model;

/**
 * One row of farmer_table. The two photos are kept as the stored bytes and updateFlag as an
 * int; every other field is text.
 */
public class FarmerModel {
    private String farmerId;
    private String regNo;
    /**
     * Registration and birth dates are text, so their format is whatever the caller supplies;
     * nothing is parsed here.
     */
    private String registrationDate;
    private String firstName;
    private String middleName;
    private String lastName;
    private String fatherName;
    private String gender;
    private String dob;
    /**
     * setFarmerPhoto keeps the caller's array, not a copy, so later changes to that array show up
     * here.
     */
    private byte[] farmerPhoto;
    private String address;
    /**
     * Location is held as id and name pairs for state, district, mandal and village; each half is
     * set separately and nothing ties the two together.
     */
    private String stateId;
    private String state;
    private String districtId;
    private String district;
    private String mandalId;
    private String mandal;
    private String villageId;
    private String village;
    private String panchayat;
    /**
     * PIN, mobile and Aadhaar numbers are text, so leading zeros and any spacing are kept exactly
     * as given.
     */
    private String pin;
    private String moNo;
    private String aadhar;
    /**
     * idTypeId and idTypeName identify the chosen ID type, idTypeOther is a separate text field
     * stored beside them, and idDetail holds the document's value.
     */
    private String idTypeId;
    private String idTypeName;
    private String idTypeOther;
    private String idDetail;
    /**
     * Same reference semantics as the farmer photo: the array passed to setIdPhoto is kept as is.
     */
    private byte[] idPhoto;
    /**
     * Int flag that stays 0 until setUpdateFlag is called.
     */
    private int updateFlag;
    private String invigilatorId;

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFarmerPhoto(byte[] farmerPhoto) {
        this.farmerPhoto = farmerPhoto;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMandalId(String mandalId) {
        this.mandalId = mandalId;
    }

    public void setMandal(String mandal) {
        this.mandal = mandal;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setPanchayat(String panchayat) {
        this.panchayat = panchayat;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setMoNo(String moNo) {
        this.moNo = moNo;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setIdTypeId(String idTypeId) {
        this.idTypeId = idTypeId;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    public void setIdTypeOther(String idTypeOther) {
        this.idTypeOther = idTypeOther;
    }

    public void setIdDetail(String idDetail) {
        this.idDetail = idDetail;
    }

    public void setIdPhoto(byte[] idPhoto) {
        this.idPhoto = idPhoto;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setInvigilatorId(String invigilatorId) {
        this.invigilatorId = invigilatorId;
    }
}
