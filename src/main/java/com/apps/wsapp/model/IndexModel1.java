/*
 * Holds three lists, ZhaopinBean items, ZigezhengBean items and banner strings, that are set and
 * read together through plain getters and setters, which store and return the caller's list
 * reference as given.
 */
package com.apps.wsapp.model;

import com.apps.wsapp.bean.ZhaopinBean;
import com.apps.wsapp.bean.ZigezhengBean;

import java.util.List;

public class IndexModel1 {
    private List<ZhaopinBean> zhaopin;
    private List<ZigezhengBean> zigezheng;
    private List<String> banners;

    /**
     * The no-argument constructor leaves all three lists null, so readers must handle null until
     * each setter has run.
     */
    public IndexModel1() {
    }

    public List<ZhaopinBean> getZhaopin() {
        return zhaopin;
    }

    public void setZhaopin(List<ZhaopinBean> zhaopin) {
        this.zhaopin = zhaopin;
    }

    public List<ZigezhengBean> getZigezheng() {
        return zigezheng;
    }

    public void setZigezheng(List<ZigezhengBean> zigezheng) {
        this.zigezheng = zigezheng;
    }

    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }
}
