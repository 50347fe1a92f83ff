/*
 * Carries one market price entry: crop and variety, market location, storage type, minimum,
 * maximum and modal price, the unit name and the date. Accessors pass values through unchanged.
 */
package com.jalrelia.farmerapp.model;

/**
 * One mandi price row. Prices stay text, as received.
 */
public class MandiModel {
    private String crop;
    private String variety;
    private String marketLocation;
    private String storageType;
    /**
     * The three prices are independent strings and nothing checks that min is at most max; compare
     * them only after parsing, since as text "100" sorts before "90".
     */
    private String minPrice;
    private String maxPrice;
    private String modalPrice;
    /**
     * Unit name kept with the row, so a price is only meaningful together with it.
     */
    private String selUnitName;
    /**
     * Text in whatever format the source sends.
     */
    private String date;

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getMarketLocation() {
        return marketLocation;
    }

    public void setMarketLocation(String marketLocation) {
        this.marketLocation = marketLocation;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getModalPrice() {
        return modalPrice;
    }

    public void setModalPrice(String modalPrice) {
        this.modalPrice = modalPrice;
    }

    public String getSelUnitName() {
        return selUnitName;
    }

    public void setSelUnitName(String selUnitName) {
        this.selUnitName = selUnitName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
