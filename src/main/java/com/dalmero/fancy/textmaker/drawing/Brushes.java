/*
 * Keeps the fixed brush table in a static array that loadBrushList fills and both get methods
 * read. loadBrushList must run before either get method, since both read the array as it stands.
 */
package com.dalmero.fancy.textmaker.drawing;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush list, loaded once when the app starts. A brush's id is its index in the list.
 */
public class Brushes {
    private static Brush[] brushes;

    public static void loadBrushList(Context context) {
        // Each call builds new Brush objects in id order, so a brush's id equals its index; the
        // context is not used.
        brushes = new Brush[]{
                new Brush(0, 0, "Eraser", Color.WHITE, 8, 80, 0),
                new Brush(1, 0, "Pen", Color.BLACK, 2, 24, 0),
                new Brush(2, 0, "Marker", Color.parseColor("#1E88E5"), 8, 60, 0),
                new Brush(3, 0, "Glow", Color.parseColor("#E91E63"), 6, 40, 0.5f),
        };
    }

    /**
     * Returns the array itself, so a change made by one caller is seen by every later call.
     */
    public static Brush[] get(Context context) {
        return brushes;
    }

    /** The brushes of one type, in id order. */
    public static List<Brush> get(Context context, int type) {
        // A new list on each call; all four brushes have type 0, so any other type gives an empty
        // list.
        List<Brush> list = new ArrayList<>();
        for (Brush brush : brushes) {
            if (brush.type == type) {
                list.add(brush);
            }
        }
        return list;
    }
}
