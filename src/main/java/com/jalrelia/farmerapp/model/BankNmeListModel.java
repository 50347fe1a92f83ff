/*
 * Id and name of one bank, both kept as text and filled through setters.
 */
package com.jalrelia.farmerapp.model;

public class BankNmeListModel {
    private String bankID;
    private String bankName;

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
