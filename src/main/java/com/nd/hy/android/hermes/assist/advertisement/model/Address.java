/*
 * Root of the province, city and district tree; the getter returns the stored list itself, which
 * stays null if the data has none.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import java.util.List;

/**
 * The address data (assets/address.json): provinces, each with its cities and their districts.
 */
public class Address {
    private List<ProvinceModel> provinceList;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }
}
