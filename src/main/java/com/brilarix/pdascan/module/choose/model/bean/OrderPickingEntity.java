/*
 * A page of order-picking list rows, returned by queryOrderPickingList and handed whole to the
 * view by OrderPickingPresenter. The outer class only wraps a List of the nested OPListEntity
 * rows. Each row carries a movedocId, movedocCode, company name, moved and allocated quantities as
 * text, and carrier and ship-to names.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;
import java.util.List;

public class OrderPickingEntity implements Serializable {

    /**
     * Null until set. setList stores the list as given, without copying, so later changes by the
     * caller show through getList.
     */
    private List<OPListEntity> list;

    public List<OPListEntity> getList() {
        return list;
    }

    public void setList(List<OPListEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Renders only the list, through each row's toString. OPListEntity defines none, so rows
        // print as Object's class name and hash.
        return "OPListEntity{" +

                ", list=" + list +
                '}';
    }

    /**
     * One row of the list. movedQuantityBU and allocatedQuantityBU are kept as String and need
     * parsing before any comparison or sum.
     */
    public static class OPListEntity implements Serializable {
        private Long movedocId;

        private String movedocCode;

        private String companyNamel;

        private String movedQuantityBU;

        private String allocatedQuantityBU;

        private String carrierName;

        private String shipToName;

        public String getAllocatedQuantityBU() {
            return allocatedQuantityBU;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public String getCompanyNamel() {
            return companyNamel;
        }

        public String getMovedQuantityBU() {
            return movedQuantityBU;
        }

        public String getMovedocCode() {
            return movedocCode;
        }

        public Long getMovedocId() {
            return movedocId;
        }

        public String getShipToName() {
            return shipToName;
        }

        public void setAllocatedQuantityBU(String allocatedQuantityBU) {
            this.allocatedQuantityBU = allocatedQuantityBU;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        public void setCompanyNamel(String companyNamel) {
            this.companyNamel = companyNamel;
        }

        public void setMovdocCode(String movedocCode) {
            this.movedocCode = movedocCode;
        }

        public void setMovedQuantityBU(String movedQuantityBU) {
            this.movedQuantityBU = movedQuantityBU;
        }

        public void setMovedocId(Long movedocId) {
            this.movedocId = movedocId;
        }

        public void setShipToName(String shipToName) {
            this.shipToName = shipToName;
        }


    }

}
