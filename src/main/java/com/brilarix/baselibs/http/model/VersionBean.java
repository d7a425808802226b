/*
 * Serializable pair of a warehouse code and a version name.
 */
package com.brilarix.baselibs.http.model;

import java.io.Serializable;

public class VersionBean implements Serializable {

    public String warehouseCode;
    public String versionName;
}
