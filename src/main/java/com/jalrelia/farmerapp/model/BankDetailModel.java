/*
 * Holds a farmer's bank account record: holder, bank, account number, IFSC code, offline status,
 * photo, farmer id and the UIID number, each filled by its own setter.
 */
package com.jalrelia.farmerapp.model;

/**
 * One row of bank_detail_table. The photo is kept as the stored bytes.
 */
public class BankDetailModel {
    private String acHolderName;
    private String bankName;
    private String acNo;
    private String ifscCode;
    private String offlineStatus;
    /**
     * setPhoto keeps the array reference it is given, so later changes to the caller's array show
     * here too.
     */
    private byte[] photo;
    private String farmerId;
    private String UIID_Number;

    public void setAcHolderName(String acHolderName) {
        this.acHolderName = acHolderName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAcNo(String acNo) {
        this.acNo = acNo;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setOfflineStatus(String offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public void setUIID_Number(String UIID_Number) {
        this.UIID_Number = UIID_Number;
    }
}
