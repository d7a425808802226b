package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One unreviewed line; reViewQuantity is sent back unchanged when the line is deleted.
 */
public class OneShotShowReviewData implements Serializable {
    public String id;
    public String itemName;
    public String code;
    public String itemBarcode;
    public BigDecimal reViewQuantity;
}
