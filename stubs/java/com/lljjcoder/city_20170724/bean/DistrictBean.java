package com.lljjcoder.city_20170724.bean;

/** A district of the city picker's data. */
public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }
}
