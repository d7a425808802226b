/*
 * Carries the single int reviewNum returned after an unreviewed line is deleted.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;

public class DeleteUnreviewInfo implements Serializable {
    public int reviewNum;
}
