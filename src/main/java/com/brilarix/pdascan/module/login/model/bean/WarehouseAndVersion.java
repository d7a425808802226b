/*
 * Serializable holder for the warehouse-login reply fields copied into User.
 */
package com.brilarix.pdascan.module.login.model.bean;

import java.io.Serializable;

public class WarehouseAndVersion implements Serializable {

    public String version;
    public String warehouseId;
    public String userid;
}
