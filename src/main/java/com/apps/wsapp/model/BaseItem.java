package com.apps.wsapp.model;

/**
 * A row of the old home page's list; item_type picks the row's layout.
 */
public class BaseItem {
    private int item_type;

    /**
     * Every row gets its type here. There is no no-argument constructor.
     */
    public BaseItem(int item_type) {
        this.item_type = item_type;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
