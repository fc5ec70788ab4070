/*
 * Shows the image file named by the "path" extra and, on a button tap, offers it to other apps as
 * a PNG stream through the system chooser. The path is read once in onCreate and captured by the
 * click listener, so the file shared is the one displayed.
 */
package com.dalmero.fancy.textmaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.photovideozone.stylishtext.textcreator.cooltext.R;

import java.io.File;

/**
 * Shows the image at the "path" extra and shares it.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // the image is shared as a file Uri, which the default policy refuses, as in NameArt
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Declared final so the click listener below can capture it; decodeFile returns null when
        // the file cannot be decoded, which leaves the view empty.
        final String path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                // A plain file Uri, which the VM policy set above lets leave the app.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
