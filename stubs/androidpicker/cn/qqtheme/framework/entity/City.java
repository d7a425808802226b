/*
 * Stand-in for AndroidPicker's City (cn.qqtheme.framework.entity), which no registry here serves:
 * a city of a province in assets/city.json, {"areaName": .., "counties": [..]}.
 */
package cn.qqtheme.framework.entity;

import java.util.List;

public class City {
    private String areaName;
    private List<County> counties;

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
