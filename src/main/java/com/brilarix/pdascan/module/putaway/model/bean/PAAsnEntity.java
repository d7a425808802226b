/*
 * Holds one page of ASN putaway orders from the order list response: a count and a list of
 * PAAsnListEntity rows. Each row carries the order id and code, bill type, owner code and name,
 * the move document id and three quantities. Both classes are plain mutable beans with getters and
 * setters. Both implement Serializable; the nested class needs this too, because serializing the
 * outer list serializes its elements.
 */
package com.brilarix.pdascan.module.putaway.model.bean;

import java.io.Serializable;
import java.util.List;

public class PAAsnEntity implements Serializable {


    /**
     * Boxed, so count can be null, yet getCount returns int. Calling getCount before count is set
     * therefore throws NullPointerException on unboxing.
     */
    private Integer count;
    private List<PAAsnListEntity> list;

    public int getCount() {
        return count;
    }

    public List<PAAsnListEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<PAAsnListEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list prints through List.toString. PAAsnListEntity has no toString of its own, so
        // each row shows only as class name and hash.
        return "PAAsnEntity{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    /**
     * One order row. Every field is a boxed or reference type, so any value that is never assigned
     * stays null.
     */
    public static class PAAsnListEntity implements Serializable {

        private Long asnID;
        /**
         * asnCode : 订单编号
         * billtypeName : 入库订单类型
         * companyCode : 货主编码
         * companyName : 货主名称
         * expectedQuantityBU : 还需上架数量
         * movedQuantityBU : 已上架数量
         */
        private String asnCode;
        private String billtypeName;
        private String companyCode;
        private String companyName;
        /**
         * The constructor leaves this null; within this class only setMoveDocId assigns it.
         */
        private String moveDocId;
        private Double expectedQuantityBU;
        private Double movedQuantityBU;
        private Double receivedQuantityBU;

        /**
         * Takes every field except moveDocId, in this order. The three quantities are boxed
         * Doubles and may be passed as null.
         */
        public PAAsnListEntity(Long asnID, String asnCode, String billtypeName, String companyCode, String companyName, Double expectedQuantityBU, Double movedQuantityBU, Double receivedQuantityBU) {
            this.asnID = asnID;
            this.asnCode = asnCode;
            this.billtypeName = billtypeName;
            this.companyCode = companyCode;
            this.companyName = companyName;
            this.expectedQuantityBU = expectedQuantityBU;
            this.movedQuantityBU = movedQuantityBU;
            this.receivedQuantityBU = receivedQuantityBU;
        }

        public String getAsnCode() {
            return asnCode;
        }

        public Long getAsnID() {
            return asnID;
        }

        public String getBilltypeName() {
            return billtypeName;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public Double getExpectedQuantityBU() {
            return expectedQuantityBU;
        }

        public String getMoveDocId() {
            return moveDocId;
        }

        public Double getMovedQuantityBU() {
            return movedQuantityBU;
        }

        public Double getReceivedQuantityBU() {
            return receivedQuantityBU;
        }

        public void setAsnCode(String asnCode) {
            this.asnCode = asnCode;
        }

        public void setAsnID(Long asnID) {
            this.asnID = asnID;
        }

        public void setBilltypeName(String billtypeName) {
            this.billtypeName = billtypeName;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setExpectedQuantityBU(Double expectedQuantityBU) {
            this.expectedQuantityBU = expectedQuantityBU;
        }

        public void setMoveDocId(String moveDocId) {
            this.moveDocId = moveDocId;
        }

        public void setMovedQuantityBU(Double movedQuantityBU) {
            this.movedQuantityBU = movedQuantityBU;
        }

        public void setReceivedQuantityBU(Double receivedQuantityBU) {
            this.receivedQuantityBU = receivedQuantityBU;
        }
    }
}
