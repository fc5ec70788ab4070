/*
 * Callback for a tap in the font bar, giving the tapped font's asset path as the string.
 */
package com.dalmero.fancy.textmaker.interfaces;

import android.view.View;

public interface OnTClickLIstner {
    void onClick(View v, String string, int position);
}
