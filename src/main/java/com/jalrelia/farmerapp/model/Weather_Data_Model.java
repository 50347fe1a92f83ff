/*
 * Carries the values of one forecast day as text: date, minimum and maximum, day and night, wind
 * degree, humidity, cloud cover and pressure. Nothing is parsed or converted, so the string that
 * was set is exactly what a getter or a direct field read returns.
 */
package com.jalrelia.farmerapp.model;

/**
 * One forecast day. day, night, deg and humidity are public, so callers can read them
 * without the getters. Every value is display text, units included.
 */
public class Weather_Data_Model {
    /**
     * Reachable only through the accessors.
     */
    private String date;
    private String min;
    private String max;
    private String clouds;
    private String pressure;

    /**
     * Public, so code can assign these directly instead of through the setters; a direct write and
     * a setter call have the same effect.
     */
    public String day;
    public String night;
    public String deg;
    public String humidity;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getNight() {
        return night;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getClouds() {
        return clouds;
    }

    public void setClouds(String clouds) {
        this.clouds = clouds;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }
}
