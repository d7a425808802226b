/*
 * A single lookup hit made of company name, item code, item id and item name, built by
 * LookForPresenter from each untyped map in the reply list and passed to the view as a list.
 */
package com.brilarix.pdascan.module.inventory.model.bean;

import java.io.Serializable;

public class LookForResult implements Serializable {

    private String companyName;
    private String itemCode;
    private int itemId;
    private String itemName;

    /**
     * Arguments follow field order; the presenter passes itemId already truncated from the Double
     * the JSON map holds, e.g. 17.0 becomes 17.
     */
    public LookForResult(String companyName, String itemCode, int itemId, String itemName) {
        this.companyName = companyName;
        this.itemCode = itemCode;
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
