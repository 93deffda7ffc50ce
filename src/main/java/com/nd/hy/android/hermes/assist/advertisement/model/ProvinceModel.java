/*
 * One province with its name and its cities, both read through getters only.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
