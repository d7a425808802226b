/*
 * Holds one receiving detail as returned by the details lookup: the ASN line, the item, expected
 * and received quantities, and the option lists for item status and supplier. The nested
 * ItemListBean is the id-and-name entry used in those lists and in the standalone item-status
 * list. The fields after the batch-management divider are public and have no accessors, so callers
 * read and write them directly. They cover scan settings, batch and expiry tracking, and lot
 * choices.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean;

import com.brilarix.pdascan.module.move.model.bean.MoveTaskItemLotBean;

import java.io.Serializable;
import java.util.List;

public class StandardDetails implements Serializable{
    private int id;
    private int asnId;
    private int companyId;
    private String itemCode;
    private String itemName;
    private int itemId;
    private int expectedQuantity;
    /**
     * Expected and received are whole counts, while the submit call sends the received quantity as
     * a string.
     */
    private int receivedQuantity;
    private List<ItemListBean> itemStatusList;
    private List<ItemListBean> supplierList;
    /**
     * Declared as Integer so the value can be null; the getter below turns that null into 0.
     */
    private Integer packageUnitId;
    private String productDate;
    private String lotRuleCode;
    /**
     * supplierId and itemStatusId are public with no getters, unlike the fields above, and stay 0
     * until set.
     */
    public int supplierId;
    public int itemStatusId;
    private boolean supplyComPany;
    private int replenishNum;
    private int toDayReplenishNum;


    public int getAsnId() {
        return asnId;
    }

    public void setAsnId(int asnId) {
        this.asnId = asnId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getExpectedQuantity() {
        return expectedQuantity;
    }

    public void setExpectedQuantity(int expectedQuantity) {
        this.expectedQuantity = expectedQuantity;
    }

    public int getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(int receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public List<ItemListBean> getItemStatusList() {
        return itemStatusList;
    }

    public void setItemStatusList(List<ItemListBean> itemStatusList) {
        this.itemStatusList = itemStatusList;
    }


    public List<ItemListBean> getSupplierList() {
        return supplierList;
    }

    public void setSupplierList(List<ItemListBean> supplierList) {
        this.supplierList = supplierList;
    }

    public int getPackageUnitId() {
        // While the field is null, as it is before any setter call, this returns 0 rather than
        // failing on unboxing. The setter takes an int, so it can never put null back.
        return packageUnitId==null?0:packageUnitId;
    }

    public void setPackageUnitId(int packageUnitId) {
        this.packageUnitId = packageUnitId;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public boolean isSupplyComPany() {
        return supplyComPany;
    }

    public void setSupplyComPany(boolean supplyComPany) {
        this.supplyComPany = supplyComPany;
    }

    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getReplenishNum() {
        return replenishNum;
    }

    public void setReplenishNum(int replenishNum) {
        this.replenishNum = replenishNum;
    }

    public int getToDayReplenishNum() {
        return toDayReplenishNum;
    }

    public void setToDayReplenishNum(int toDayReplenishNum) {
        this.toDayReplenishNum = toDayReplenishNum;
    }

    public String getLotRuleCode() { return lotRuleCode; }

    public void setLotRuleCode(String lotRuleCode) { this.lotRuleCode = lotRuleCode; }

    /**
     * Id and name pair used as an entry of the status and supplier lists.
     */
    public static class ItemListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            // Returns the name, so any code that turns the bean into text shows the name; a null
            // name gives null.
            return getName();
        }
    }
    /* ==================================批次管理相关== ==============================================*/
   public boolean beSnCode;
    public boolean beMacCode;

    public String scanQuantity;

    public boolean beLastSame;
    //最后的S/N码
    public String lastBarcode;
    public int scanType;
    public String snCode;
    public boolean recordFlag;

    public boolean isAutoCommit;
    //物料是否批次管理
    public boolean isBatchMgmt;
    //批号编码
    public String batchCode;
    //效期
    public String expireDate;
    //保质期
    public String validPeriod;
    /*是否设置为有效期追踪*/
    public boolean isTraceExpireDate;
    /**
     * Lot entries share their type with the move module's task beans.
     */
    public List<MoveTaskItemLotBean> lotList;
}
