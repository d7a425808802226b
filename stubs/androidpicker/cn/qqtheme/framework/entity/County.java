/*
 * Stand-in for AndroidPicker's County (cn.qqtheme.framework.entity), which no registry here serves:
 * a county of a city in assets/city.json, {"areaName": ..}.
 */
package cn.qqtheme.framework.entity;

public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
