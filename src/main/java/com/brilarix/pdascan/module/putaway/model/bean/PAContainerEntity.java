/*
 * Carries the container lookup result that queryContainer's response is parsed into: the goods in
 * the container, their planned quantity, production date and supplier, and a target location and
 * move id. It is a plain mutable bean and is Serializable, so instances can go through Java
 * serialization.
 */
package com.brilarix.pdascan.module.putaway.model.bean;

import java.io.Serializable;

public class PAContainerEntity implements Serializable {

    /**
     * barCode : 条码
     * itemName : 货品中文名
     * locationCode : 目标储位编码
     * moveID : 上架单ID
     * planQuantity : 计划确认的数量
     * productDate : 生产日期
     * supplierName : 供应商
     */

    private String barCode;
    private String itemName;
    private String locationCode;
    /**
     * Boxed Long. Passing it where a long is expected, such as submitPutaway's moveId, throws
     * NullPointerException when it is null.
     */
    private Long moveID;
    /**
     * Kept as a Double here, while PAOrderDetailEntity keeps its planned quantity as a String.
     */
    private Double planQuantity;
    private String productDate;
    private String supplierName;

    public String getBarCode() {
        return barCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public Long getMoveID() {
        return moveID;
    }

    public Double getPlanQuantity() {
        return planQuantity;
    }

    public String getProductDate() {
        return productDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setMoveID(Long moveID) {
        this.moveID = moveID;
    }

    public void setPlanQuantity(Double planQuantity) {
        this.planQuantity = planQuantity;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public String toString() {
        // All seven fields, numbers included, are wrapped in single quotes, so a null prints as
        // 'null'.
        return "PAContainerEntity{" +
                "moveID='" + moveID + '\'' +
                ", barCode='" + barCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", planQuantity='" + planQuantity + '\'' +
                ", locationCode='" + locationCode + '\'' +
                ", productDate='" + productDate + '\'' +
                ", supplierName='" + supplierName + '\'' +
                '}';
    }
}
