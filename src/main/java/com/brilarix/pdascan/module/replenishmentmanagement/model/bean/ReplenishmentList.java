/*
 * Holds one row of the paged replenishment list: the task id, source location, quantity, target
 * location code and zone, and warehouse area code, each with a plain getter and setter. Unlike
 * ReplenishmentDetails, it keeps the quantity and zone as ints.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.model.bean;

import java.io.Serializable;

public class ReplenishmentList implements Serializable {
    private int addInventoryId;
    private String fromLocation;
    /**
     * quantiyBu and toLocationZone are primitive ints and default to 0 when never set, so a
     * missing value cannot be told apart from zero.
     */
    private int quantiyBu;
    private String toLocationCode;
    private int toLocationZone;
    private String warehouseAreaCode;

    public int getAddInventoryId() {
        return this.addInventoryId;
    }

    public String getFromLocation() {
        return this.fromLocation;
    }

    public int getQuantiyBu() {
        return this.quantiyBu;
    }

    public String getToLocationCode() {
        return this.toLocationCode;
    }

    public int getToLocationZone() {
        return this.toLocationZone;
    }

    public String getWarehouseAreaCode() {
        return this.warehouseAreaCode;
    }

    public void setAddInventoryId(int addInventoryId) {
        this.addInventoryId = addInventoryId;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setQuantiyBu(int quantiyBu) {
        this.quantiyBu = quantiyBu;
    }

    public void setToLocationCode(String toLocationCode) {
        this.toLocationCode = toLocationCode;
    }

    public void setToLocationZone(int toLocationZone) {
        this.toLocationZone = toLocationZone;
    }

    public void setWarehouseAreaCode(String warehouseAreaCode) {
        this.warehouseAreaCode = warehouseAreaCode;
    }
}
