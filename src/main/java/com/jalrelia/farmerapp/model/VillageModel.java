/*
 * Holds one village as an id and a name, both text; each setter stores its argument unchanged and
 * each getter returns it.
 */
package com.jalrelia.farmerapp.model;

public class VillageModel {
    private String villageId;
    private String villageName;

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
}
