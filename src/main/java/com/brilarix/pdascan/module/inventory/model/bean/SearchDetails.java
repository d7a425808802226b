package com.brilarix.pdascan.module.inventory.model.bean;

/**
 * Result of an inventory search: type 1 is a goods detail, 2 a warehouse detail, anything else a
 * supplier list; data holds the payload of that type.
 */
public class SearchDetails<T> {

    /**
     * Decides the payload type of data. Callers branch on it before casting.
     */
    private int type;
    private T data;

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
