package com.apps.wsapp.bean;

/**
 * A past paper on the old home page; already is "1" when the user has done it.
 */
public class TestpapersBean {
    private String id;
    private String name;
    /**
     * Only "1" means done; null or any other value counts as not done.
     */
    private String already;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlready() {
        return already;
    }
}
