package com.apps.wsapp.bean;

/**
 * A question-bank category on the old home page.
 */
public class CategoriesBean {
    /**
     * Read-only fields, set only by reflective parsing.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
