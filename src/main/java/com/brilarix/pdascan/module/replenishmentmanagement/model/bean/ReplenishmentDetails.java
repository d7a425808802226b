/*
 * Holds one replenishment task's details: item, lot, supplier, source and target locations, and
 * quantities, all kept as strings. It implements Serializable, so the whole object can be written
 * out with Java serialization. Most fields go through getters and setters, but lot and two of the
 * quantity fields are public.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.model.bean;

import java.io.Serializable;

public class ReplenishmentDetails implements Serializable {
    private int addInventoryId;
    /**
     * finishNumBu, lot and needNumBu are public and have no accessors, so other code reads and
     * writes them directly.
     */
    public String finishNumBu;
    private String fromLocation;
    private String itemCode;
    private String itemName;
    public String lot;
    public String needNumBu;
    private String productDate;
    /**
     * The quantity is a String here but an int in ReplenishmentList, so a value moved between the
     * two types needs converting.
     */
    private String quantiyBu;
    private String supplierName;
    /**
     * The accessors are isAddInventory and setAddInventory, while the field itself keeps the is
     * prefix.
     */
    private boolean isAddInventory;
    private String toLocation;

    /**
     * The empty constructor leaves every field at its default: 0 for the id, false for the flag
     * and null for each string.
     */
    public ReplenishmentDetails() {

    }

    public int getAddInventoryId() {
        return this.addInventoryId;
    }

    public String getFromLocation() {
        return this.fromLocation;
    }

    public String getItemCode() {
        return this.itemCode;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getProductDate() {
        return this.productDate;
    }

    public String getQuantiyBu() {
        return this.quantiyBu;
    }

    public String getSupplierName() {
        return this.supplierName;
    }

    public String getToLocation() {
        return this.toLocation;
    }

    public boolean isAddInventory() {
        return this.isAddInventory;
    }

    public void setAddInventory(boolean addInventory) {
        this.isAddInventory = addInventory;
    }

    public void setAddInventoryId(int addInventoryId) {
        this.addInventoryId = addInventoryId;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public void setQuantiyBu(String quantiyBu) {
        this.quantiyBu = quantiyBu;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }
}
