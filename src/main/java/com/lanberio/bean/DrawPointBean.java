/*
 * Holds one x/y drawing coordinate as floats; it is Serializable and compares by value on both
 * coordinates.
 */
package com.lanberio.bean;

import java.io.Serializable;

public class DrawPointBean implements Serializable {

    public float drawX;
    public float drawY;

    public DrawPointBean(float drawX, float drawY) {
        this.drawX = drawX;
        this.drawY = drawY;
    }

    public DrawPointBean() {
    }

    @Override
    public int hashCode() {
        // Multiplies the coordinates and truncates to int, so (2.5, 3.0) gives 7 and any point
        // with a zero coordinate gives 0. Many points share a hash, but equal points always match.
        return (int) (drawX*drawY);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof DrawPointBean) {
                DrawPointBean point = (DrawPointBean) obj;
                result = point.drawX == drawX && point.drawY == drawY;
            } else {
                result = false;
            }
        }
        return result;
    }

}
