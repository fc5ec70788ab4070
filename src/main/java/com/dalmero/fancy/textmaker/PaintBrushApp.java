/*
 * Application subclass that loads the brush list once per process start, before any activity runs,
 * and holds the intent extra keys for brush id and type.
 */
package com.dalmero.fancy.textmaker;

import android.app.Application;

import com.dalmero.fancy.textmaker.drawing.Brushes;

public class PaintBrushApp extends Application {
    public static final String EXTRA_BRUSH_ID = "brushId";
    public static final String EXTRA_BRUSH_TYPE = "brushType";
    public static final String TAG = "PaintBrush";

    @Override
    public void onCreate() {
        super.onCreate();
        Brushes.loadBrushList(getApplicationContext());
    }
}
