/*
 * One stock location entry shared by GoodDetails and WarehouseDetails, holding its code, lot rule
 * code, quantity and status, all as text.
 */
package com.brilarix.pdascan.module.inventory.model.bean;

import java.io.Serializable;

public class Locations implements Serializable {

    private String code;
    private String lotRuleCode;
    /**
     * Quantity is kept as a String, so any arithmetic on it needs parsing first and must cope with
     * null or non-numeric values.
     */
    private String quantity;
    private String status;

    public String getCode() {
        return code;
    }

    public String getLotRuleCode() {
        return lotRuleCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLotRuleCode(String lotRuleCode) {
        this.lotRuleCode = lotRuleCode;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
