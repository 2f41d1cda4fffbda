package com.zzhoujay.richtext;

/**
 * Replacement for RichText's image holder: one image of the HTML, its source and the size it is
 * shown at (set by the caller's ImageFixCallback).
 */
public class ImageHolder {
    private final String source;
    private int width;
    private int height;

    ImageHolder(String source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The size an image is decoded at, handed to the caller's callback. */
    public static class SizeHolder {
    }
}
