/*
 * Pairs a city name with a value; both fields are public, so callers can bypass the accessors,
 * which do no checks anyway.
 */
package com.jalrelia.farmerapp.model;

public class CityModel {

    public String CityName;
    public String CityValue;


    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityValue() {
        return CityValue;
    }

    public void setCityValue(String cityValue) {
        CityValue = cityValue;
    }
}
