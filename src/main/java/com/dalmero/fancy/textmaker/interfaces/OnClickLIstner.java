/*
 * Callback for a tap on a sticker or background tile, with the tile view, its Image and its
 * position.
 */
package com.dalmero.fancy.textmaker.interfaces;

import android.view.View;

import com.dalmero.fancy.textmaker.model.Image;

public interface OnClickLIstner {
    void onClick(View v, Image image, int position);
}
