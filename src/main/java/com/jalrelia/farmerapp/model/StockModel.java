/*
 * Flat record of a farmer's stock of one crop variety. It holds identity and contact fields plus
 * dried, packed and cold-storage quantities, all as Strings. The fields are public, so callers can
 * use them directly or through the getters and setters, which read and write those same fields.
 */
package com.jalrelia.farmerapp.model;

public class StockModel {

/**
 * Field names start with a capital letter, so each setter's lowercase parameter does not shadow
 * its field and a plain assignment without this reaches the field.
 */
public String FarmerId;
public     String RegistrationNumber;
public     String CropName;
public     String FarmerName;
public     String Variety;
public     String ContactNumber;
public     String Address;
/**
 * Quantities are kept as text. Nothing in this class parses them or checks their range, so an
 * empty string or null passes through unchanged.
 */
public     String DriedQty;
public   String PackedQty;
    public  String ColdStorageQty;


    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getRegistrationNumber() {
        return RegistrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        RegistrationNumber = registrationNumber;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
    }

    public String getVariety() {
        return Variety;
    }

    public void setVariety(String variety) {
        Variety = variety;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDriedQty() {
        return DriedQty;
    }

    public void setDriedQty(String driedQty) {
        DriedQty = driedQty;
    }

    public String getPackedQty() {
        return PackedQty;
    }

    public void setPackedQty(String packedQty) {
        PackedQty = packedQty;
    }

    public String getColdStorageQty() {
        return ColdStorageQty;
    }

    public void setColdStorageQty(String coldStorageQty) {
        ColdStorageQty = coldStorageQty;
    }
}
