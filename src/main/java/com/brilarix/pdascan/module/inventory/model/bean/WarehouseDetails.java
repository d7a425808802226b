/*
 * A warehouse record as read from a search or stock reply: its code, status, type and the
 * Locations it contains.
 */
package com.brilarix.pdascan.module.inventory.model.bean;

import java.io.Serializable;
import java.util.List;

public class WarehouseDetails implements Serializable {

    private String code;
    private String status;
    private String type;
    private List<Locations> locations;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object; null when never
     * set.
     */
    public List<Locations> getLocations() {
        return locations;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocations(List<Locations> locations) {
        this.locations = locations;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
