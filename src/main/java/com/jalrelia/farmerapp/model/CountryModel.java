package com.jalrelia.farmerapp.model;

/**
 * The country id is an int, as getCountryList reads it with getInt.
 */
public class CountryModel {
    private int countryId;
    private String countryName;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
