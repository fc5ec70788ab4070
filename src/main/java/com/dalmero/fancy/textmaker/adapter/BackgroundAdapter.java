/*
 * Reuses CustomAdapter's tiles and tap reporting unchanged; the order of the list passed in
 * decides which tile sits at each position.
 */
package com.dalmero.fancy.textmaker.adapter;

import android.content.Context;

import com.dalmero.fancy.textmaker.model.Image;

import java.util.List;

/**
 * The background bar: the camera and gallery tiles, then the built-in backgrounds, as the list
 * gives them.
 */
public class BackgroundAdapter extends CustomAdapter {

    public BackgroundAdapter(Context context, List<Image> images) {
        super(context, images);
    }
}
