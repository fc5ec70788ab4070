/*
 * Wraps a drawable resource id that the sticker and background adapters set on their tiles; the id
 * cannot change after construction.
 */
package com.dalmero.fancy.textmaker.model;

/**
 * An item of the sticker or background bar: the drawable it shows.
 */
public class Image {
    private final int drawableId;

    public Image(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
