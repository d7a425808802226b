/*
 * Stand-in for AndroidPicker's Province (cn.qqtheme.framework.entity), which no registry here
 * serves: a province read by Gson from assets/city.json, {"areaName": .., "cities": [..]}.
 */
package cn.qqtheme.framework.entity;

import java.util.List;

public class Province {
    private String areaName;
    private List<City> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
