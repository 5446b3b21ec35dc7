/*
 * Holds the four float values of one cell (corner x and y, width and height); the constructor sets
 * them once and nothing in the class changes them afterwards, so an instance can be shared and
 * read freely.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

/**
 * One photo cell of a layout: its top-left corner and size inside the main rectangle.
 */
public class ItemFrame {
    private float pXStart, pYStart, pWidth, pHeight;

    public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public float getpXStart() {
        return pXStart;
    }

    public float getpYStart() {
        return pYStart;
    }

    public float getpWidth() {
        return pWidth;
    }

    public float getpHeight() {
        return pHeight;
    }
}
