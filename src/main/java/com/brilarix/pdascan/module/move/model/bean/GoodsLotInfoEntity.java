/*
 * One lot of an item, with its available quantity and barcode; toString returns just the lot, or
 * "" when lot is null.
 */
package com.brilarix.pdascan.module.move.model.bean;

import java.io.Serializable;

public class GoodsLotInfoEntity implements Serializable {

    public String lot;

    public String availableQuantity;

    public String itemName;

    public String itemId;

    public String barCode;

    @Override
    public String toString() {
        return null == lot ? "":lot;
    }
}
