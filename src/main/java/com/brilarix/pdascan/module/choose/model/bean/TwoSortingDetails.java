/*
 * Detail for one item within a move and wave document pair. It has the same move and wave ids and
 * codes as TwoSorting, plus itemBarcode, itemName and a showList of per-pick rows. Each
 * ShowListBean row holds an id, pickCode, pickNum and shipToName, all as String. Every value is
 * set through setters and starts null.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;
import java.util.List;

public class TwoSortingDetails implements Serializable {


    /**
     * moveID : string
     * waveDocId : string
     * itemBarcode : string
     * itemName : string
     * moveCode : string
     * waveDocCode : string
     * showList : [{"pickCode":"string","pickNum":"string","shipToName":"string","id":"string"}]
     */

    private String moveID;
    private String waveDocId;
    private String itemBarcode;
    private String itemName;
    private String moveCode;
    private String waveDocCode;
    /**
     * Null until set and stored as given, without copying, so check getShowList for null before
     * iterating.
     */
    private List<ShowListBean> showList;

    public String getItemBarcode() {
        return itemBarcode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMoveCode() {
        return moveCode;
    }

    public String getMoveID() {
        return moveID;
    }

    public List<ShowListBean> getShowList() {
        return showList;
    }

    public String getWaveDocCode() {
        return waveDocCode;
    }

    public String getWaveDocId() {
        return waveDocId;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMoveCode(String moveCode) {
        this.moveCode = moveCode;
    }

    public void setMoveID(String moveID) {
        this.moveID = moveID;
    }

    public void setShowList(List<ShowListBean> showList) {
        this.showList = showList;
    }

    public void setWaveDocCode(String waveDocCode) {
        this.waveDocCode = waveDocCode;
    }

    public void setWaveDocId(String waveDocId) {
        this.waveDocId = waveDocId;
    }

    /**
     * Static nested class, so rows can be built without an outer TwoSortingDetails. Because it is
     * Serializable, a details object and its rows can be serialized together.
     */
    public static class ShowListBean implements Serializable {
        /**
         * pickCode : string
         * pickNum : string
         * shipToName : string
         * id : string
         */

        private String id;
        private String pickCode;
        /**
         * pickNum is text, so convert it before summing; otherwise "2" + "3" concatenates to "23".
         */
        private String pickNum;
        private String shipToName;

        public String getId() {
            return id;
        }

        public String getPickCode() {
            return pickCode;
        }

        public String getPickNum() {
            return pickNum;
        }

        public String getShipToName() {
            return shipToName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPickCode(String pickCode) {
            this.pickCode = pickCode;
        }

        public void setPickNum(String pickNum) {
            this.pickNum = pickNum;
        }

        public void setShipToName(String shipToName) {
            this.shipToName = shipToName;
        }
    }
}
