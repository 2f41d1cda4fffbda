/*
 * Adds a title, a subtitle and an optional already string to the item type that BaseItem keeps.
 * The two- and three-string constructors set the type and fill the text fields, while the
 * one-argument constructor leaves all three strings null for the setters to fill.
 */
package com.apps.wsapp.model;

public class IndexTitle extends BaseItem {
    private String title;
    private String subTitle;
    private String already;

    public IndexTitle(int item_type) {
        super(item_type);
    }

    public IndexTitle(int item_type, String title, String subTitle) {
        super(item_type);
        // Stores again the type that super(item_type) has stored.
        setItem_type(item_type);
        this.title = title;
        this.subTitle = subTitle;
    }

    public IndexTitle(int item_type, String title, String subTitle,String already) {
        super(item_type);
        setItem_type(item_type);
        this.title = title;
        this.subTitle = subTitle;
        // Only this constructor and setAlready assign already; the other constructors leave it
        // null.
        this.already=already;
    }

    public String getAlready() {
        return already;
    }

    public void setAlready(String already) {
        this.already = already;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
