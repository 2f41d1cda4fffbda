package com.apps.wsapp.model;

/**
 * Past papers; the old home page's adapter keeps a list of them.
 */
public class ZhenTi {
    /** A past paper: the same as the home page's bean.TestpapersBean. */
    public static class TestpapersBean extends com.apps.wsapp.bean.TestpapersBean {
    }
}
