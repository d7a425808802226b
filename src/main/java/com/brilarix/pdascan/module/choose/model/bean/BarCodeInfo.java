/*
 * Public fields holding a barcode query result: bolId, packId, their codes, itemName and
 * unreViewQuantity as a BigDecimal.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BarCodeInfo implements Serializable {
    public String bolId;
    public String packId;
    public String bolCode;
    public String packCode;
    public String itemName;
    public BigDecimal unreViewQuantity;
}
