/*
 * Holds a recommended book: id, title, subtitle, picture link and price, all strings, with getters
 * only, so the app reads them but never sets them.
 */
package com.apps.wsapp.bean;

/**
 * A recommended book.
 */
public class BookBean {
    private String id;
    private String title;
    private String subtitle;
    private String largePicture;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLargePicture() {
        return largePicture;
    }

    public String getPrice() {
        return price;
    }
}
