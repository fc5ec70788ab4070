/*
 * A popup whose whole content is one TextView, placed just above a SeekBar near its thumb and
 * showing the bar's progress followed by "%". show places it the first time and moves it on later
 * calls.
 */
package com.dalmero.fancy.textmaker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A small popup above a SeekBar's thumb that shows its progress as a percentage.
 */
public class OpacityPopupWindow extends PopupWindow {
    private final TextView textView;

    public OpacityPopupWindow(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView = (TextView) getContentView();
        textView.setBackgroundColor(Color.DKGRAY);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(16, 8, 16, 8);
    }

    public void show(SeekBar seekBar) {
        // Shows the raw progress value followed by a percent sign.
        textView.setText(seekBar.getProgress() + "%");
        // The thumb's left edge in the bar's own coordinates, used as the horizontal offset from
        // the bar.
        int x = seekBar.getThumb().getBounds().left;
        // Two bar heights up from the bar's bottom edge puts the popup above the bar: a 40 px bar
        // gives -80.
        int y = -2 * seekBar.getHeight();
        if (isShowing()) {
            // Width and height of -1 keep the popup's current size while it moves.
            update(seekBar, x, y, -1, -1);
        } else {
            showAsDropDown(seekBar, x, y);
        }
    }
}
