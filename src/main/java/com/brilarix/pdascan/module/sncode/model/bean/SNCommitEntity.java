/*
 * Holds the server's reply to a serial-number commit in either flow. Both quantities are kept as
 * strings, exactly as received, and endScan is kept as an int.
 */
package com.brilarix.pdascan.module.sncode.model.bean;

import java.io.Serializable;

/**
 * @desc   : sn码提交实体类
 **/
public class SNCommitEntity implements Serializable {

    private String willCollectQuantity;
    private String collectedQuantity;
    private int endScan;

    public String getCollectedQuantity() {
        return collectedQuantity;
    }

    public int getEndScan() {
        return endScan;
    }

    public String getWillCollectQuantity() {
        return willCollectQuantity;
    }

    public void setCollectedQuantity(String collectedQuantity) {
        this.collectedQuantity = collectedQuantity;
    }

    public void setEndScan(int endScan) {
        this.endScan = endScan;
    }

    public void setWillCollectQuantity(String willCollectQuantity) {
        this.willCollectQuantity = willCollectQuantity;
    }

    /**
     * The returned text lists no fields, so logging an instance shows only the class name and
     * empty braces.
     */
    @Override
    public String toString() {
        return "SNCommitEntity{" +
                '}';
    }
}
