/*
 * Holds one brush's fixed settings, which PaintView reads to size, blur and blend its stroke. Only
 * code in this package can create one, since the constructor is package-private.
 */
package com.dalmero.fancy.textmaker.drawing;

/**
 * A brush of the paint view. Its stroke is minSize to maxSize dp wide as the size bar goes from 0
 * to 1, and blurred by blur times its width.
 */
public class Brush {
    public final int id;
    /**
     * Brushes.get(context, type) groups brushes by this value.
     */
    public final int type;
    public final String name;
    public final int defaultColor;
    /**
     * Size range in dp, package-private and read by PaintView.
     */
    final float minSize;
    final float maxSize;
    /**
     * Blur radius as a fraction of stroke width: 0.5 on a 20 px stroke gives a 10 px blur.
     */
    final float blur;

    Brush(int id, int type, String name, int defaultColor, float minSize, float maxSize, float blur) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.defaultColor = defaultColor;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.blur = blur;
    }

    /** Brush 0 is the eraser: it clears what it passes over. */
    boolean isEraser() {
        return id == 0;
    }
}
