/*
 * Result of submitBol. When flag is "Y", the presenter shows oneShotShowReviewData; context is a
 * further string.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitBolInfo implements Serializable {
    public String flag;
    public String context;
    public List<OneShotShowReviewData> oneShotShowReviewData;
}
