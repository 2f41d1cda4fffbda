package com.lanberio.bean;

/**
 * One thing drawn on the board: a stroke (a list of DrawPointBean) or a text (DrawTextBean), in
 * its colour.
 */
public class DrawObj {
    private int color;
    /**
     * This is typed as Object, so readers check which of the two kinds it is before casting.
     */
    private Object obj;

    public DrawObj(int color, Object obj) {
        this.color = color;
        this.obj = obj;
    }

    public int getColor() {
        return color;
    }

    public Object getObj() {
        return obj;
    }
}
