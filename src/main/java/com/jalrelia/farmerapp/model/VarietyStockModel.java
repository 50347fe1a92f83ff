/*
 * Stock quantities for one crop variety: crop number, crop name, variety, and the dried, packed
 * and cold-storage amounts. All of them are public Strings that can be read or written directly or
 * through the accessors.
 */
package com.jalrelia.farmerapp.model;

public class VarietyStockModel {
    /**
     * Capitalised field names keep the lowercase setter parameters distinct, so the setters assign
     * without this. None of the quantity values is parsed or range-checked.
     */
    public  String CropNo;
    public  String CropName;
    public  String Variety;
    public  String DriedQty;
    public  String PackedQty;
    public  String ColdStorageQty;

    public String getCropNo() {
        return CropNo;
    }

    public void setCropNo(String cropNo) {
        CropNo = cropNo;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getVariety() {
        return Variety;
    }

    public void setVariety(String variety) {
        Variety = variety;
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
