/*
 * Mutable bean for one order-picking detail line, filled through setters. OPDetailPresenter
 * receives it from both commitOrderPicking and getOrderPickingDetail. It holds the move and work
 * document ids, the source location, barcode, item, supplier and quantity text, and the position
 * values nextNumber and isLast. nextNumber is the same kind of int that loadOutDetailEntity and
 * loadDetailEntityByNumber take as an argument. Quantities are kept as String, so any arithmetic
 * needs parsing by whoever reads them.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;

public class OPDetailEntity implements Serializable {
    /**
     * Boxed Long, so both ids stay null until set, and getMoveDocId and getWorkDocId can return
     * null.
     */
    private Long moveDocId;
    private Long workDocId;
    private String taskId;
    private String movDocCode;
    private String companyName;
    private String fromLocationCode;
    private String barCode;
    private String itemName;
    private String unit;
    /**
     * Quantities arrive as text, not numbers, so parse before comparing. String order puts "10"
     * before "9".
     */
    private String unFinishQuantity;
    private String unPick;
    private String outProduceDate;
    private String supplier;
    /**
     * Primitive, so it reads false until setPickSend is called.
     */
    private boolean pickSend;
    private String waveDocId;
    /**
     * Starts as false rather than null, so getLast returns false until setLast is called.
     * setLast(null) would bring null back.
     */
    private Boolean isLast = false;
    /**
     * Primitive int, so it defaults to 0.
     */
    private int nextNumber;

    public String getBarCode() {
        return barCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFromLocationCode() {
        return fromLocationCode;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * Exposes isLast under the names getLast and setLast, so JavaBeans introspection sees a
     * property named last, not isLast.
     */
    public Boolean getLast() {
        return isLast;
    }

    public String getMovDocCode() {
        return movDocCode;
    }

    public Long getMoveDocId() {
        return moveDocId;
    }

    public int getNextNumber() {
        return nextNumber;
    }

    public String getOutProduceDate() {
        return outProduceDate;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUnFinishQuantity() {
        return unFinishQuantity;
    }

    public String getUnPick() {
        return unPick;
    }

    public String getUnit() {
        return unit;
    }

    public String getWaveDocId() {
        return waveDocId;
    }

    public Long getWorkDocId() {
        return workDocId;
    }

    public boolean isPickSend() {
        return pickSend;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFromLocationCode(String fromLocationCode) {
        this.fromLocationCode = fromLocationCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLast(Boolean last) {
        isLast = last;
    }

    public void setMovDocCode(String movDocCode) {
        this.movDocCode = movDocCode;
    }

    public void setMoveDocId(Long moveDocId) {
        this.moveDocId = moveDocId;
    }

    public void setNextNumber(int nextNumber) {
        this.nextNumber = nextNumber;
    }

    public void setOutProduceDate(String outProduceDate) {
        this.outProduceDate = outProduceDate;
    }

    public void setPickSend(boolean pickSend) {
        this.pickSend = pickSend;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUnFinishQuantity(String unFinishQuantity) {
        this.unFinishQuantity = unFinishQuantity;
    }

    public void setUnPick(String unPick) {
        this.unPick = unPick;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWaveDocId(String waveDocId) {
        this.waveDocId = waveDocId;
    }

    public void setWorkDocId(Long workDocId) {
        this.workDocId = workDocId;
    }

    @Override
    public String toString() {
        // Builds a debug string field by field. taskId, pickSend and waveDocId are not part of it.
        return "OPDetailEntity{" +
                "moveDocId='" + moveDocId + '\'' +
                "workDocId='" + workDocId + '\'' +
                "movDocCode='" + movDocCode + '\'' +
                ", companyName='" + companyName + '\'' +
                ", fromLocationCode='" + fromLocationCode + '\'' +
                ", barCode='" + barCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", unit='" + unit + '\'' +
                ", unFinishQuantity=" + unFinishQuantity +
                ", unPick='" + unPick + '\'' +
                ", outProduceDate='" + outProduceDate + '\'' +
                ", supplier='" + supplier + '\'' +
                ", isLast=" + isLast +
                ", nextNumber=" + nextNumber +
                '}';
    }
}
