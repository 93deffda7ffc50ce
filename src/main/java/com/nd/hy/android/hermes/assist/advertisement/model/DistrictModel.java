/*
 * One district, the leaf of the address tree, holding a name, code and zip code that the
 * constructor fixes and getters expose.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

public class DistrictModel {
    private String name;
    private String code;
    private String zipcode;

    public DistrictModel(String name, String code, String zipcode) {
        this.name = name;
        this.code = code;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getZipcode() {
        return zipcode;
    }
}
