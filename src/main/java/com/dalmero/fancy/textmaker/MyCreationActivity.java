/*
 * Lists the PNG files in the app's folder on external storage, sorts them by last-modified time
 * with the newest first, and shows them as a grid of thumbnails. The sorted images list backs both
 * the grid's adapter and the tap handler, so a grid position indexes the same file in each.
 * Tapping a cell passes that file's absolute path to ShareActivity under the "path" extra.
 */
package com.dalmero.fancy.textmaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.photovideozone.stylishtext.textcreator.cooltext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * My Creations: the PNGs that Name Art saved, newest first. Tapping one opens ShareActivity.
 */
public class MyCreationActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate before the adapter is built; the adapter wraps this same list, so
     * its order is the grid's order.
     */
    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // listFiles returns null when the folder is missing or cannot be read, and the check below
        // turns that into an empty grid.
        File[] files = new File(Environment.getExternalStorageDirectory(), NameArt.APP_PATH_SD_CARD).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive, so a name ending in ".PNG" is left out.
                if (file.getName().endsWith(".png")) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order: a file modified at 2000 ms sorts
                // ahead of one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        GridView grid = findViewById(R.id.grid_creations);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCreationActivity.this, ShareActivity.class);
                // position indexes images directly because the adapter shows that list in the same
                // order.
                intent.putExtra("path", images.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }

    class ImageAdapter extends ArrayAdapter<File> {
        ImageAdapter() {
            // Resource id 0 is never inflated, because getView builds its own ImageView.
            super(MyCreationActivity.this, 0, images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has its size and scale type, so only a new one is set up.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (120 * getResources().getDisplayMetrics().density)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide loads the file into the cell, replacing whatever a recycled cell showed
            // before.
            Glide.with(MyCreationActivity.this).load(getItem(position)).into(imageView);
            return imageView;
        }
    }
}
