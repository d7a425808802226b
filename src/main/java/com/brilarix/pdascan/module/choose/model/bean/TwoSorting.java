/*
 * Plain bean that pairs a move document and a wave document, each by id and code, all held as
 * String behind getters and setters. Every field is null until set.
 */
package com.brilarix.pdascan.module.choose.model.bean;

import java.io.Serializable;

public class TwoSorting implements Serializable {
    /**
     * The ids here are text, unlike the Long ids in OPDetailEntity, so compare them with equals,
     * not ==.
     */
    private String moveID;

    private String waveDocId;

    private String waveDocCode;

    private String moveCode;

    public String getMoveCode() {
        return moveCode;
    }

    public String getMoveID() {
        return moveID;
    }

    public String getWaveDocCode() {
        return waveDocCode;
    }

    public String getWaveDocId() {
        return waveDocId;
    }

    public void setMoveCode(String moveCode) {
        this.moveCode = moveCode;
    }

    public void setMoveID(String moveID) {
        this.moveID = moveID;
    }

    public void setWaveDocCode(String waveDocCode) {
        this.waveDocCode = waveDocCode;
    }

    public void setWaveDocId(String waveDocId) {
        this.waveDocId = waveDocId;
    }
}
