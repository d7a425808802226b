/*
 * Holds the countDetail returned by the order putaway request. It is a primitive long, so it reads
 * 0 rather than null when never set.
 */
package com.brilarix.pdascan.module.putaway.model.bean;

import java.io.Serializable;

public class PAODetailEntity implements Serializable {

    private long countDetail;

    public long getCountDetail() {
        return countDetail;
    }

    public void setCountDetail(long countDetail) {
        this.countDetail = countDetail;
    }

    @Override
    public String toString() {
        return "PAODetailEntity{" +
                "countDetail=" + countDetail +
                '}';
    }
}
