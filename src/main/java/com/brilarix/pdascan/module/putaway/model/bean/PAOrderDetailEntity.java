/*
 * Holds one putaway task as returned by the detail queries: the ASN code, task id and index, the
 * goods' barcode, name, lot, production date and supplier, the target location and the planned
 * quantity. It is a plain mutable bean and is Serializable for Java serialization. Both the order
 * and goods detail models parse their replies into it.
 */
package com.brilarix.pdascan.module.putaway.model.bean;

import java.io.Serializable;

public class PAOrderDetailEntity implements Serializable {

    /**
     * asnCode : ASN编号
     * barCode : 条码
     * itemName : 货品中文名
     * locationCode : 目标储位编码
     * productDate : 生产日期
     * planQuantityBU : 计划确认的数量
     * supplierName : 供应商
     */

    private String asnCode;
    private String barCode;
    private String itemName;
    private String locationCode;
    /**
     * Kept as a String rather than a number, so any arithmetic on it needs a parse first.
     */
    private String planQuantityBU;
    private String productDate;
    private String supplierName;
    /**
     * Public with no getter or setter, unlike every other field, and left out of toString.
     */
    public String lot;
    /**
     * Boxed Long and Integer, so absent values stay null. Unboxing them into the long taskId or
     * int taskIndex parameters of confirmGoods throws NullPointerException.
     */
    private Long taskID;
    private Integer taskIndex;

    public String getAsnCode() {
        return asnCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getPlanQuantityBU() {
        return planQuantityBU;
    }

    public String getProductDate() {
        return productDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public Long getTaskID() {
        return taskID;
    }

    public Integer getTaskIndex() {
        return taskIndex;
    }

    public void setAsnCode(String asnCode) {
        this.asnCode = asnCode;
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

    public void setPlanQuantityBU(String planQuantityBU) {
        this.planQuantityBU = planQuantityBU;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTaskID(Long taskID) {
        this.taskID = taskID;
    }

    public void setTaskIndex(Integer taskIndex) {
        this.taskIndex = taskIndex;
    }

    @Override
    public String toString() {
        // planQuantityBU prints without quotes even though it is a String, the same as the numeric
        // taskID and taskIndex.
        return "PAOrderDetailEntity{" +
                "asnCode='" + asnCode + '\'' +
                ", taskID=" + taskID +
                ", barCode='" + barCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", productDate='" + productDate + '\'' +
                ", locationCode='" + locationCode + '\'' +
                ", planQuantityBU=" + planQuantityBU +
                ", supplierName='" + supplierName + '\'' +
                ", taskIndex=" + taskIndex +
                '}';
    }
}
