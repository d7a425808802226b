/*
 * One supplier entry, a company name and an item id; the search presenter builds one for each
 * element of the reply's "list" array.
 */
package com.brilarix.pdascan.module.inventory.model.bean;

import java.io.Serializable;

public class GoodsSupplier implements Serializable {

    private String companyName;
    private int itemId;

    public String getCompanyName() {
        return companyName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
