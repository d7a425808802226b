/*
 * Serializable holder of the signed-in user's session, permissions and warehouse data. AppManager
 * caches it and stores each field in SPUtils.
 */
package com.brilarix.baselibs.http.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class User implements Serializable {
    public Map<String, List<VersionBean>> warehouseMap;

    public List<String> functionList;
    public String token;
    public String userLoginName;
    public String userName;
    public String userid;
    /**
     * Boxed so that saveUser can skip a null value.
     */
    public Integer sex;

    public String version;

    public String warehouse;
    public String warehouseName;

}
