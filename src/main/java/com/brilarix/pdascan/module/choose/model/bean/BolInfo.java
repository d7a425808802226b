/*
 * Public fields returned by queryBol and submitMoveDoc: bolId, packId, their codes, an int count
 * and mvCode.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;

public class BolInfo implements Serializable {
    public String bolId;
    public String packId;
    public String bolCode;
    public String packCode;
    public int count;
    public String mvCode;
}
