/*
 * Serializable request envelope that wraps a payload. At construction time it copies the current
 * user's id, version, warehouse and token from AppManager.
 */
package com.brilarix.baselibs.http.model;

import com.brilarix.baselibs.utils.AppManager;

import java.io.Serializable;

public class RequestBase<T> implements Serializable {
    public T requestEntity;
    /**
     * These initialisers run on every construction, so each instance snapshots whatever user is
     * cached at that moment. Fields are null when nothing is stored.
     */
    public String userid = AppManager.getInstance().getUser().userid;
    public String version = AppManager.getInstance().getUser().version;
    public String warehouse = AppManager.getInstance().getUser().warehouse;
    public String warehouseName = AppManager.getInstance().getUser().warehouseName;
    public String token = AppManager.getInstance().getUser().token;
    public Integer start;
    public Integer limit;
    public Integer code;
}
