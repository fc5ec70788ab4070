/*
 * Callback for a tap in the brush bar, with the cell view, the brush and its adapter position.
 */
package com.dalmero.fancy.textmaker.interfaces;

import android.view.View;

import com.dalmero.fancy.textmaker.drawing.Brush;

public interface OnBClickLIstner {
    void onClick(View v, Brush brush, int position);
}
