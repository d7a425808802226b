package com.brilarix.pdascan.module.receivingmanagement.model.bean;

import java.io.Serializable;

/**
 * One inbound order (ASN) in the receiving lists; passed between screens as an intent extra.
 */
public class StandardReceiving implements Serializable {

    private int id;
    private String code;
    private String companyCode;
    private String status;
    private String name;
    /**
     * quantity is kept as text and must be parsed before any arithmetic. status is likewise a
     * String.
     */
    private String quantity;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }
}
