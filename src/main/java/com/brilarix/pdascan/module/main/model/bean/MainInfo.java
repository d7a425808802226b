/*
 * Serializable pair of counts: a total and a finished number.
 */
package com.brilarix.pdascan.module.main.model.bean;

import java.io.Serializable;

public class MainInfo implements Serializable {

    public int totalNumber;
    public int finishedNumber;
}
