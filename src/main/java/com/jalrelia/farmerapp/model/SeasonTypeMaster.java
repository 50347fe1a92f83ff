/*
 * Pairs a season type id with its name as private strings, read and written only through unchecked
 * accessors; both are null until set.
 */
package com.jalrelia.farmerapp.model;

public class SeasonTypeMaster {
    private String SeasonTypeId;
    private String SeasonTypeName;

    public String getSeasonTypeId() {
        return SeasonTypeId;
    }

    public void setSeasonTypeId(String seasonTypeId) {
        SeasonTypeId = seasonTypeId;
    }

    public String getSeasonTypeName() {
        return SeasonTypeName;
    }

    public void setSeasonTypeName(String seasonTypeName) {
        SeasonTypeName = seasonTypeName;
    }
}
