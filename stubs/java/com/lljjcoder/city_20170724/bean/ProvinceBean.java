package com.lljjcoder.city_20170724.bean;

import java.util.List;

/** A province of the city picker's data, with its cities. */
public class ProvinceBean {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
