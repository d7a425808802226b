/*
 * Serializable holder for goods details returned by the goods lookup: item name, id, available
 * quantity and lot list, with accessors. Public fields carry scan type, split barcode, supplier,
 * stock status and scanned count, which callers set or read directly.
 */
package com.brilarix.pdascan.module.move.model.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"unused"})
public class GoodsInfoEntity implements Serializable {

    private String itemName;
    // Available quantity is kept as text, so callers must parse it before doing arithmetic with
    // it.
    private String availableQuantity;
    private String itemId;
    // The getter returns this same list reference, so changes made through it affect this object.
    private List<GoodsLotInfoEntity> lotList;
    // Private with accessors, and separate from the public type field below; nothing here keeps
    // the two in step.
    private int scanType;
    public int type;//扫描类型
    public String splitBarCode; // 拆分条码
    public String supplierName; //供应商名称
    public String invStatus; // 库存状态



    // Scanned count as an int, unlike availableQuantity, which is text.
    public int scanQuantity;//扫描数量


    public String getAvailableQuantity() {
        return availableQuantity;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public List<GoodsLotInfoEntity> getLotList() {
        return lotList;
    }

    public int getScanType() {
        return scanType;
    }

    public void setAvailableQuantity(String availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLotList(List<GoodsLotInfoEntity> lotList) {
        this.lotList = lotList;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }


    // Prints only name and available quantity, under the label SNGoodsInfoEntity.
    @Override
    public String toString() {
        return "SNGoodsInfoEntity{" +
                "itemName='" + itemName + '\'' +
                ", availableQuantity='" + availableQuantity + '\'' +
                '}';
    }
}
