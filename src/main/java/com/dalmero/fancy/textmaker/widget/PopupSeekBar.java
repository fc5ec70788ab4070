/*
 * Extends SeekBar so a drag drives an OpacityPopupWindow from the touch events themselves, leaving
 * the change listener to the screen. After the normal SeekBar handling, each event shows or moves
 * the popup, and lift or cancel hides it.
 */
package com.dalmero.fancy.textmaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that shows its progress in a popup while it is dragged, once given one. Its own
 * OnSeekBarChangeListener stays free for the screen.
 */
public class PopupSeekBar extends SeekBar {
    private OpacityPopupWindow valuePopupWindow;

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValuePopupWindow(OpacityPopupWindow valuePopupWindow) {
        this.valuePopupWindow = valuePopupWindow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bar handles the touch first, so the popup reads the progress this event just set.
        boolean handled = super.onTouchEvent(event);
        if (valuePopupWindow != null) {
            int action = event.getActionMasked();
            // Lift and cancel both end a drag, so either closes the popup; every other action,
            // touch-down included, shows or moves it.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                valuePopupWindow.dismiss();
            } else {
                valuePopupWindow.show(this);
            }
        }
        return handled;
    }
}
