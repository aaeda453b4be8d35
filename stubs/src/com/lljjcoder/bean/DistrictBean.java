// Stand-in for com.lljjcoder.bean.DistrictBean (CityPicker).
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
