package com.lljjcoder.city_20170724.bean;

import java.util.List;

/** A city of the city picker's data, with its districts. */
public class CityBean {
    private String name;
    private List<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }
}
