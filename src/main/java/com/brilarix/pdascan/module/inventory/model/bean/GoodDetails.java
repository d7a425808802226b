/*
 * Holds one item's goods record as read from a search or stock reply, including its list of
 * Locations; presenters hand it to the view as is, and it is Serializable like the Locations it
 * holds.
 */
package com.brilarix.pdascan.module.inventory.model.bean;

import java.io.Serializable;
import java.util.List;

public class GoodDetails implements Serializable {

    private int id;
    private String itemCode;
    private String itemName;
    private String itemBarCode;
    /**
     * Read and written through isSN and setSN.
     */
    private boolean sN;
    private String itemLotRule;
    /**
     * Reached through getInventorys and setInventorys rather than accessors named after the field,
     * so code that maps by field name sees "locations" while callers use the other name.
     */
    private List<Locations> locations;

    public int getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemBarCode() {
        return itemBarCode;
    }

    public boolean isSN() {
        return sN;
    }

    public String getItemLotRule() {
        return itemLotRule;
    }

    /**
     * Returns the stored list with no copy, or null when none was set or parsed.
     */
    public List<Locations> getInventorys() {
        return locations;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemBarCode(String itemBarCode) {
        this.itemBarCode = itemBarCode;
    }

    public void setSN(boolean sN) {
        this.sN = sN;
    }

    public void setItemLotRule(String itemLotRule) {
        this.itemLotRule = itemLotRule;
    }

    public void setInventorys(List<Locations> inventorys) {
        this.locations = inventorys;
    }

}
