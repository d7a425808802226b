/*
 * Carries the item found by a goods lookup in either flow: its id, its name, and the to-collect
 * and collected quantities as strings. The two detail ids match the commit parameters of the two
 * flows. The inbound commit takes asnDetailId and the outbound commit takes moveDocDetailId. Both
 * presenters pass the whole entity straight to the view's showGoodsInfo.
 */
package com.brilarix.pdascan.module.sncode.model.bean;

import java.io.Serializable;

/**
 * @desc   : sn码商品信息
 */
public class SNGoodsInfoEntity implements Serializable {

    /**
     * Same value as the asnDetailId parameter of SNCInputModel.commitSNInput.
     */
    private String asnDetailId; //入库
    private String itemId;
    private String itemName;
    private String willCollectQuantity;
    private String collectedQuantity;
    /**
     * Same value as the moveDocDetailId parameter of SNCOutputModel.commitSNOutput.
     */
    private String moveDocDetailId; //出库


    public String getAsnDetailId() {
        return asnDetailId;
    }

    public String getCollectedQuantity() {
        return collectedQuantity;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMoveDocDetailId() {
        return moveDocDetailId;
    }

    public String getWillCollectQuantity() {
        return willCollectQuantity;
    }

    public void setAsnDetailId(String asnDetailId) {
        this.asnDetailId = asnDetailId;
    }

    public void setCollectedQuantity(String collectedQuantity) {
        this.collectedQuantity = collectedQuantity;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMoveDocDetailId(String moveDocDetailId) {
        this.moveDocDetailId = moveDocDetailId;
    }

    public void setWillCollectQuantity(String willCollectQuantity) {
        this.willCollectQuantity = willCollectQuantity;
    }

    /**
     * The text leaves out every id and shows only the name and the two quantities.
     */
    @Override
    public String toString() {
        return "SNGoodsInfoEntity{" +
                "itemName='" + itemName + '\'' +
                ", willCollectQuantity=" + willCollectQuantity +
                ", collectedQuantity=" + collectedQuantity +
                '}';
    }
}
