package com.apps.wsapp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The exam goal being chosen, step by step (category, school stage, subject): each step's
 * {id, name}, the names picked so far (shown as a grid on the next step) and the category id.
 */
public class Singleton {
    /**
     * One instance per process, so the choices last between screens until cleared.
     */
    private static final Singleton INSTANCE = new Singleton();

    /**
     * Raw Map entries, so each value needs a cast.
     */
    private final List<Map> selList = new ArrayList<>();
    /**
     * Names are appended in pick order. Call clearTit before a new pass, or old names remain.
     */
    private final List<String> titList = new ArrayList<>();
    private String category;
    private Map yiji;
    private Map erji;
    private Map sanji;

    public static Singleton getInstance() {
        return INSTANCE;
    }

    /**
     * Clears only the step maps. titList, category, yiji, erji and sanji stay.
     */
    public void clearMap() {
        selList.clear();
    }

    public void clearTit() {
        titList.clear();
    }

    public void addMap(Map m) {
        selList.add(m);
    }

    public List<Map> getSelList() {
        return selList;
    }

    /** Adds the name picked at this step. */
    public void setTit(String tit) {
        titList.add(tit);
    }

    public List<String> getTitList() {
        return titList;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map getYiji() {
        return yiji;
    }

    public void setYiji(Map yiji) {
        this.yiji = yiji;
    }

    public Map getErji() {
        return erji;
    }

    public void setErji(Map erji) {
        this.erji = erji;
    }

    public Map getSanji() {
        return sanji;
    }

    public void setSanji(Map sanji) {
        this.sanji = sanji;
    }
}
