/*
 * An editor screen where the user builds a square picture from layers: text and image stickers on
 * a StickerView, freehand strokes on a PaintView, and a background taken from bundled drawables or
 * from a gallery or camera photo cropped with UCrop. The bottom tabs choose which tool bar is
 * shown, and bring either the sticker layer or the paint layer to the front so that layer gets the
 * touches. The selected text sticker is shared through Globle.textSticker; the colour picker and
 * the font bar change that sticker and then call stickerView.replace to redraw it. Saving
 * snapshots lnr_draw into capturebmp, writes it as a timestamped PNG under external storage, adds
 * it to the media store and opens ShareActivity with the file path. Gallery, camera and save work
 * each runs only after askCompactPermissions reports that the permissions were granted.
 */
package com.dalmero.fancy.textmaker;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.photovideozone.stylishtext.textcreator.cooltext.R;
import com.dalmero.fancy.textmaker.adapter.BackgroundAdapter;
import com.dalmero.fancy.textmaker.adapter.BrushAdapter;
import com.dalmero.fancy.textmaker.adapter.CustomAdapter;
import com.dalmero.fancy.textmaker.adapter.TextAdapter;
import com.dalmero.fancy.textmaker.drawing.Brush;
import com.dalmero.fancy.textmaker.drawing.Brushes;
import com.dalmero.fancy.textmaker.drawing.PaintView;
import com.dalmero.fancy.textmaker.interfaces.OnBClickLIstner;
import com.dalmero.fancy.textmaker.interfaces.OnClickLIstner;
import com.dalmero.fancy.textmaker.interfaces.OnTClickLIstner;
import com.dalmero.fancy.textmaker.model.Image;
import com.dalmero.fancy.textmaker.util.Globle;
import com.dalmero.fancy.textmaker.widget.OpacityPopupWindow;
import com.dalmero.fancy.textmaker.widget.PopupSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import yuku.ambilwarna.AmbilWarnaDialog;

public class NameArt extends ActivityManagePermission implements View.OnClickListener {

    private static final int REQUEST_BRUSH_SELECT = 3;
    StickerView stickerView;
    /**
     * Holds the instance most recently created; onCreate sets it and getNameArtActivity returns
     * it, so it stays null until the first onCreate.
     */
    static NameArt nameArt;
    LinearLayout lay_text, lay_sticker, lay_bg, lay_brush;
    LinearLayout lay_in_font, lay_in_bg, lay_in_sticker, lay_in_brush;
    ImageView preview, back;
    TextView add_text_onView;
    RecyclerView lay_sticker_bar, lay_bg_bar, hsv_font_bar, hsv_brush_bar;
    LinearLayout ll_font, ll_text, ll_brush;
    private Typeface tf;
    ImageView erase_paint;
    /**
     * Colour given to each new text sticker and used as the text colour picker's starting colour.
     * It starts black, and only an OK in the picker changes it.
     */
    int textColor = Color.parseColor("#000000");
    ImageView img_color, brush_color, img_bg, img_bg1;
    private PopupSeekBar mSizeSeekBar;
    File destination;
    private PopupSeekBar mOpacitySeekBar;
    /**
     * Index into the array from Brushes.get(context) of the brush that setBrush last applied. It
     * changes only when setBrush accepts the id.
     */
    public int mCurrentBrushId = 0;
    /**
     * Starting colour for the brush colour picker; an OK in that picker updates it. setBrush
     * changes the PaintView colour but leaves this field as it is.
     */
    int mDefaultColor = Color.parseColor("#000000");
    /**
     * Records which background item was tapped: 1 for camera, 0 for gallery. The
     * permission-granted callback in getGalleryPermission reads it later.
     */
    private int isOpen;
    public ProgressDialog dialog;
    public ProgressDialog dialog1;
    private ProgressDialog progressDialog;
    PaintView paintview;
    /**
     * Overwritten from the add_text box before every text sticker is built, so this starting value
     * appears only if a sticker is built first.
     */
    private String textString = "hello";
    LinearLayout lnr_draw;
    private static final String TAG = NameArt.class.getSimpleName();
    private InterstitialAd interstitialAd;
    private Uri imageUri;
    /**
     * Folder under the external storage root where saved images go. The leading and trailing
     * slashes let saveImageToExternalStorage append it straight to the root path.
     */
    public static String APP_PATH_SD_CARD = "/FancyText/";
    /**
     * Static and shared: saveImageToExternalStorage assigns it, then AsyncTaskNextActivitySave and
     * galleryAddPic read it. Both readers depend on a save having run first.
     */
    public static File image_file = null;
    /**
     * File Uri that the camera app writes its photo to. It is kept in a field because, with
     * EXTRA_OUTPUT, the result Intent does not return it, and the REQUEST_CAMERA branch of
     * onActivityResult reads it back.
     */
    private Uri picUri;
    /**
     * Activity-result request codes: SELECT_FILE is 1 and REQUEST_CAMERA is 0. The crop result
     * comes back under UCrop.REQUEST_CROP. The permission codes in onRequestPermissionsResult are
     * counted separately from these.
     */
    private static int SELECT_FILE = 1;
    private static int REQUEST_CAMERA = 0;
    /**
     * Latest snapshot of the canvas. saveImageToExternalStorage compresses this bitmap, so one of
     * the capture methods must run before any save.
     */
    Bitmap capturebmp;
    EditText add_text;

    String userChoosenTask = "";

    public static NameArt getNameArtActivity() {
        return nameArt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_photo_newd);
        // Starts loading the interstitial while the user is still editing, so that showAdWithDelay
        // can show it straight away after a save.
        LOADINT();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Set before any callback can run, so getNameArtActivity returns this instance during the
        // whole session.
        nameArt = this;
        // Builds the shared save-folder path from the app name string, wrapped in slashes in the
        // same way as this class's APP_PATH_SD_CARD.
        Globle.APP_PATH_SD_CARD = "/" + getString(permission.auron.com.marshmallowpermissionhelper.R.string.app_name)
                + "/";
        destination = new File(Environment.getExternalStorageDirectory(), "camera.jpg");
        progressDialog = new ProgressDialog(this);

        preview = findViewById(R.id.preview);
        back = findViewById(R.id.back);
        lay_text = findViewById(R.id.lay_text);
        lay_bg = findViewById(R.id.lay_bg);
        paintview = findViewById(R.id.paint_view);
        lnr_draw = findViewById(R.id.lnr_draw);
        lay_sticker = findViewById(R.id.lay_sticker);
        lay_in_font = findViewById(R.id.lay_in_font);
        lay_in_bg = findViewById(R.id.lay_in_bg);
        lay_in_sticker = findViewById(R.id.lay_in_sticker);
        lay_brush = findViewById(R.id.lay_brush);
        ll_font = findViewById(R.id.ll_font);
        ll_brush = findViewById(R.id.ll_brush);
        erase_paint = findViewById(R.id.erase_paint);
        hsv_brush_bar = findViewById(R.id.hsv_brush_bar);
        lay_sticker_bar = findViewById(R.id.lay_sticker_bar);
        lay_bg_bar = findViewById(R.id.lay_bg_bar);
        hsv_font_bar = findViewById(R.id.hsv_font_bar);
        mSizeSeekBar = findViewById(R.id.sizePopupSeekbar);
        mOpacitySeekBar = findViewById(R.id.opacityPopupSeekbar);
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to more than one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        lay_sticker_bar.setLayoutManager(layoutManager);
        lay_bg_bar.setLayoutManager(layoutManager1);
        hsv_font_bar.setLayoutManager(layoutManager2);
        hsv_brush_bar.setLayoutManager(layoutManager3);
        lay_in_brush = findViewById(R.id.lay_in_brush);
        img_color = findViewById(R.id.img_color);
        brush_color = findViewById(R.id.brush_color);
        ll_text = findViewById(R.id.ll_add_text);
        add_text_onView = findViewById(R.id.add_text_onView);
        add_text = findViewById(R.id.add_name);
        stickerView = findViewById(R.id.sticker_view);
        // Stickers start unlocked so they can be dragged and scaled. Constrained mode keeps them
        // inside the sticker view's bounds.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        lay_text.setOnClickListener(this);
        lay_sticker.setOnClickListener(this);
        lay_bg.setOnClickListener(this);
        add_text_onView.setOnClickListener(this);
        img_color.setOnClickListener(this);
        brush_color.setOnClickListener(this);
        erase_paint.setOnClickListener(this);
        back.setOnClickListener(this);

        mOpacitySeekBar.setValuePopupWindow(new OpacityPopupWindow(this));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // square drawing area as wide as the screen
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                width);
        // One LayoutParams object is shared by the sticker layer, the paint layer and both
        // background views, so all four get the same size and 10-pixel margins and line up
        // exactly. A later change to params would affect all four.
        params.setMargins(10, 10, 10, 10);
        stickerView.setLayoutParams(params);
        paintview.setLayoutParams(params);
        img_bg = findViewById(R.id.img_bg);
        img_bg.setLayoutParams(params);
        img_bg1 = findViewById(R.id.img_bg1);
        img_bg1.setLayoutParams(params);

        // The text tab is the one shown as selected when the screen opens, which matches the
        // sticker view being in front.
        lay_in_font.setBackgroundResource(R.drawable.ic_font_selected);
        // The sticker layer starts on top, so the first touches go to stickers. The brush tab
        // moves the paint layer above it.
        stickerView.bringToFront();
        lay_brush.setOnClickListener(this);
        CustomAdapter customAdapter = new CustomAdapter(this, Globle.getStickerArray());
        lay_sticker_bar.setAdapter(customAdapter);
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, Globle.getBackgroundArray());
        lay_bg_bar.setAdapter(backgroundAdapter);
        TextAdapter adapter = new TextAdapter(this, Globle.getFontArray());
        hsv_font_bar.setAdapter(adapter);
        // the first brush is the eraser and is left out of the brush bar
        int startIndex = 1;
        List<Brush> brushList = new ArrayList<>();
        // Brushes.get is called again on every loop pass and for each element, so the loop relies
        // on it returning the same list each time.
        for (int i = startIndex; i < Brushes.get(this, 0).size(); i++) {
            brushList.add(Brushes.get(this, 0).get(i));
        }
        // Starts with index 0 of that list selected, the same brush erase_paint reapplies. Its id
        // goes to setBrush, which uses it as an index into the array from Brushes.get(context).
        setBrush(Brushes.get(this, 0).get(0).id);
        BrushAdapter brushAdapter = new BrushAdapter(this, brushList);
        hsv_brush_bar.setAdapter(brushAdapter);
        brushAdapter.setOnClickLIstner(new BrushClickListener());
        adapter.setOnClickLIstner(new FontClickListener());
        backgroundAdapter.setOnClickLIstner(new BackgroundClickListener());
        customAdapter.setOnClickLIstner(new StickerImageClickListener());
        stickerView.setOnStickerOperationListener(new StickerOperationListener());
        preview.setOnClickListener(this);
        // Any touch on the paint layer unlocks the stickers again; this undoes the lock that the
        // capture methods leave on.
        paintview.setOnTouchListener(new PaintTouchListener());
        mSizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener());
        mOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reports true whenever the system has any active network entry, without checking whether that
     * network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Converts a 0–1 scale to the seek bar's 0–100 range and truncates it; for example, 0.5 gives
     * progress 50. It updates both the bar and the PaintView stroke size.
     */
    private void setScaledSize(float scaledSize) {
        int progress = (int) (100f * scaledSize);
        mSizeSeekBar.setProgress(progress);
        paintview.setDrawingScaledSize(scaledSize);
    }

    private void setColor(int color) {
        paintview.setDrawingColor(color);
    }

    /**
     * Same conversion for opacity: 0.5 becomes progress 50 and a drawing alpha of 0.5.
     */
    private void setOpacity(float opacity) {
        int progress = (int) (100f * opacity);
        mOpacitySeekBar.setProgress(progress);
        paintview.setDrawingAlpha(opacity);
    }

    /**
     * Opens on the current text colour. OK stores the new colour for future stickers; if a text
     * sticker is selected, it also recolours that sticker and calls replace so the view redraws
     * it. Cancel changes nothing.
     */
    protected void colorpicker() {
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
                textColor = color;
                if (Globle.textSticker != null) {
                    Globle.textSticker.setTextColor(textColor);
                    stickerView.replace(Globle.textSticker);
                }
            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * OK stores the colour as the picker's next starting colour and applies it to the PaintView at
     * once. It lasts until setBrush next resets the colour to a brush default.
     */
    protected void colorpickerBrush() {
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, mDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mDefaultColor = color;
                setColor(mDefaultColor);
            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Central click handler. The four tab cases each reset all four tab icons and set every tool
     * bar's visibility, so adding a tab means updating every case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.brush_color: {
                colorpickerBrush();
                break;
            }
            // Recolouring needs a selected text sticker. Without one, only a toast is shown.
            case R.id.img_color:
                if (Globle.textSticker != null) {
                    colorpicker();
                } else {
                    Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lay_bg: {
                stickerView.bringToFront();
                ll_brush.setVisibility(View.GONE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg_selected);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);
                hsv_font_bar.setVisibility(View.GONE);
                lay_bg_bar.setVisibility(View.VISIBLE);
                lay_sticker_bar.setVisibility(View.GONE);
                ll_font.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                break;
            }
            // Only this tab brings the paint view to the front, so strokes are drawn only while it
            // is active. The other tabs bring the sticker view back on top.
            case R.id.lay_brush:
                paintview.bringToFront();
                ll_brush.setVisibility(View.VISIBLE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.GONE);
                hsv_font_bar.setVisibility(View.GONE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush_selected);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);
                ll_font.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                break;
            case R.id.lay_sticker:
                stickerView.bringToFront();
                ll_font.setVisibility(View.GONE);
                ll_brush.setVisibility(View.GONE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker_selected);
                hsv_font_bar.setVisibility(View.GONE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.VISIBLE);
                ll_text.setVisibility(View.GONE);
                break;
            case R.id.lay_text:
                stickerView.bringToFront();
                ll_brush.setVisibility(View.GONE);
                ll_font.setVisibility(View.VISIBLE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font_selected);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);
                hsv_font_bar.setVisibility(View.VISIBLE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.GONE);
                ll_text.setVisibility(View.VISIBLE);
                break;
            // Only an exactly empty box is refused; text made only of spaces still becomes a
            // sticker.
            case R.id.add_text_onView:
                if (add_text.getText().toString().equals("")) {
                    Toast.makeText(this, "Add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                textString = add_text.getText().toString();
                // The box's current typeface is captured so the new sticker starts in the font
                // shown in the box.
                tf = add_text.getTypeface();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the sticker is built so it does not cover the canvas.
                // The "" argument is ignored by the task.
                imm.hideSoftInputFromWindow(add_text.getWindowToken(), 0);
                new AsyncTaskNextActivity().execute("");
                break;
            case R.id.preview: {
                // Saving is refused while the text box is empty, even though the capture covers
                // the whole canvas and not only the box.
                if (add_text.getText().toString().equals("")) {
                    Toast.makeText(this, "Add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                getStoragePermission1();
                break;
            }
            case R.id.erase_paint:
                setBrush(Brushes.get(this, 0).get(0).id);
                break;
        }
    }

    /**
     * Requests read storage, camera and write storage together. Only a full grant starts the save
     * task; denial and permanent denial do nothing, with no message.
     */
    public void getStoragePermission1() {
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        askCompactPermissions(permissions, new PermissionResult() {
            @Override
            public void permissionGranted() {
                new AsyncTaskNextActivitySave().execute();
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDenied() {
            }
        });
    }

    /**
     * Capture and save both run in onPreExecute on the main thread, and doInBackground does
     * nothing. onPostExecute reads image_file, which is set by saveImageToExternalStorage during
     * onPreExecute, then opens ShareActivity and finishes this activity. A failed save shows a
     * toast and stays here.
     */
    public class AsyncTaskNextActivitySave extends AsyncTask<String, Void, String> {
        /**
         * Carries the result of the save done in onPreExecute over to onPostExecute.
         */
        private boolean saved;

        @Override
        protected void onPreExecute() {
            // CaptureImage1 then sets the lock back to true and leaves it there until the next
            // touch on the paint layer.
            stickerView.setLocked(false);
            CaptureImage1();
            // Must follow the capture, because the save compresses the capturebmp that the capture
            // has just set.
            saved = saveImageToExternalStorage();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String r) {
            // On failure the activity stays open and the canvas keeps its contents, so the user
            // can try again.
            if (!saved) {
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            if (dialog1 != null) {
                Toast.makeText(getApplicationContext(), "Image saved Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NameArt.this, ShareActivity.class);
                intent.putExtra("path", image_file.getAbsolutePath());
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Image saved Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NameArt.this, ShareActivity.class);
                intent.putExtra("path", image_file.getAbsolutePath());
                startActivity(intent);
                finish();
            }
            // Runs after finish has been called on this activity; whether an ad appears depends on
            // the checks in showAdWithDelay.
            showAdWithDelay();
        }
    }

    /**
     * Creates the interstitial with the placement id from resources and starts loading it at once.
     * The listener only logs, so readiness is checked later by showAdWithDelay and not pushed from
     * here.
     */
    public void LOADINT() {
        //fb intertitial ad
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbintertital4));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Shows the ad at once, and only if it has finished loading and has not been invalidated. In
     * every other case it returns with nothing shown and without retrying.
     */
    private void showAdWithDelay() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }

    /**
     * Renders lnr_draw as it is currently drawn into its drawing cache and copies that bitmap. The
     * copy must be made before destroyDrawingCache frees the cache. The result goes to capturebmp,
     * to Globle.captureImage and to the caller.
     */
    public Bitmap CaptureImage1() {
        lnr_draw.setDrawingCacheEnabled(true);
        lnr_draw.buildDrawingCache();
        // The lock is applied after the cache has been built, and it stays on after this method
        // returns.
        stickerView.setLocked(true);
        capturebmp = null;
        capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
        lnr_draw.destroyDrawingCache();
        lnr_draw.setWillNotCacheDrawing(false);
        Globle.captureImage = capturebmp;
        return capturebmp;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Passes the results to the base permission class first, so its askCompactPermissions
        // callbacks still fire. The switch then handles the numeric request codes below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 0: once the first two permissions are granted, a loading dialog shows for 1.5
            // seconds and then a text sticker is built from the current fields.
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    final ProgressDialog dialog = new ProgressDialog(NameArt.this);
                    dialog.setMessage("Loading...");
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            new AsyncTaskNextActivity().execute();
                        }
                    }, 1500);
                } else {
                    // permission was denied, disable the
                    // functionality that depends on this permission.
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // Code 1: with both permissions granted, only the 1.5-second loading dialog is shown.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    final ProgressDialog dialog = new ProgressDialog(NameArt.this);
                    dialog.setMessage("Loading...");
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1500);
                } else {
                    // permission was denied, disable the
                    // functionality that depends on this permission.
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Code 2 ignores the grant results and checks only for a connected, available network.
            // With no network it shows a toast and returns early.
            case 2: {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (!(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                        && connectivityManager.getActiveNetworkInfo().isConnected())) {
                    Toast.makeText(getApplicationContext(), "Data-Connection unavailable..!", Toast.LENGTH_SHORT).show();
                    return;
                }
                final ProgressDialog dialog = new ProgressDialog(NameArt.this);
                dialog.setMessage("Loading...");
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1500);
                break;
            }
            // Code 123 opens the gallery picker once both permissions are granted; any other
            // result does nothing.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    displayGallery();
                }
                break;
        }
    }

    /**
     * Builds a text sticker from textString, tf and textColor off the main thread. It then adds
     * the sticker to the view in onPostExecute, because view changes must run on the main thread.
     */
    public class AsyncTaskNextActivity extends AsyncTask<String, Void, TextSticker> {


        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        @Override
        protected TextSticker doInBackground(String... params) {
            // Set before the sticker exists, so anything reading chk_textSticker sees true even
            // while the build is still running.
            Globle.chk_textSticker = true;
            TextSticker textSticker = new TextSticker(NameArt.this);
            textSticker.setDrawable(getResources().getDrawable(R.drawable.bg_text));
            textSticker.setText(textString);
            textSticker.setTypeface(tf);
            textSticker.setTextColor(textColor);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            // Caps the text size at 20; resizeText then fits the text to the sticker, with that
            // cap as its upper limit.
            textSticker.setMaxTextSize(20F);
            textSticker.resizeText();
            // The new sticker becomes the selection, so the colour picker and font bar act on it
            // right away, before any tap.
            Globle.textSticker = textSticker;
            return textSticker;
        }

        @Override
        protected void onPostExecute(TextSticker textSticker) {
            super.onPostExecute(textSticker);
            stickerView.addSticker(textSticker);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick, crop or photo, are ignored. Picked
     * and photographed images both go through a square UCrop crop before they become the
     * background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                Uri sourceUri = data.getData();
                // Every crop writes to the same cache file, so each new crop replaces the one
                // before.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "croppedImage.png"));
                UCrop.Options options = getUcropOptions();
                UCrop ucrop = UCrop.of(sourceUri, destinationUri);
                ucrop.withOptions(options);
                ucrop.start(NameArt.this);
            } else if (requestCode == REQUEST_CAMERA) {
                // The camera result takes its Uri from picUri, which displayCamera set before
                // launching the camera, not from the result Intent.
                imageUri = picUri;
                Log.e("ImgUri", "==" + imageUri);
                Uri sourceUri = imageUri;
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "croppedImage.png"));
                UCrop.Options options = getUcropOptions();
                UCrop ucrop = UCrop.of(sourceUri, destinationUri);
                ucrop.withOptions(options);
                ucrop.start(NameArt.this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                imageUri = UCrop.getOutput(data);
                // Only file-scheme Uris are loaded. The crop output here is built with
                // Uri.fromFile, so it matches.
                if (imageUri != null && imageUri.getScheme().equals("file")) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        img_bg.setVisibility(View.VISIBLE);
                        img_bg1.setVisibility(View.GONE);
                        img_bg.setImageBitmap(bitmap);
                        // Marks that the background now comes from a user photo and not from a
                        // bundled drawable.
                        Globle.set_photo_background = true;
                    } catch (Exception e) {
                        // If loading fails, the error is logged and the previous background stays.
                        Log.e("ERROS - uCrop", imageUri.toString(), e);
                    }
                }
            }
        }
    }

    /**
     * Uses the brush id as an index into the array from Brushes.get(context). Ids outside the
     * array, or a missing paint view, are ignored and leave mCurrentBrushId unchanged. A valid id
     * also resets the stroke colour to that brush's default, so a colour picked earlier is
     * replaced.
     */
    private void setBrush(int brushId) {
        Brush[] brushes = Brushes.get(getApplicationContext());
        if (brushId >= 0 && brushId < brushes.length) {
            if (paintview != null) {
                paintview.setBrush(brushes[brushId]);
                setColor(brushes[brushId].defaultColor);
                mCurrentBrushId = brushId;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Keeps Globle.textSticker pointing at the last sticker the user touched, or null when that
     * sticker is not text. The colour and font tools depend on this selection.
     */
    class StickerOperationListener implements StickerView.OnStickerOperationListener {


        @Override
        public void onStickerClicked(Sticker sticker) {
            Globle.textSticker = null;
            if (sticker instanceof TextSticker) {
                Globle.textSticker = (TextSticker) sticker;
            }
            Log.d(TAG, "onStickerClicked");
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            Log.d(TAG, "onStickerDeleted");
            // Deleting any text sticker clears the selection, even when a different text sticker
            // was the one selected.
            if (sticker instanceof TextSticker) {
                Globle.textSticker = null;
            }
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            Log.d(TAG, "onStickerDragFinished");
            Globle.textSticker = null;
            if (sticker instanceof TextSticker) {
                Globle.textSticker = (TextSticker) sticker;
            }

        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
            Log.d(TAG, "onStickerZoomFinished");
            Globle.textSticker = null;
            if (sticker instanceof TextSticker) {
                Globle.textSticker = (TextSticker) sticker;
            }

        }

        @Override
        public void onStickerFlipped(Sticker sticker) {
            Log.d(TAG, "onStickerFlipped");
            Globle.textSticker = null;
            if (sticker instanceof TextSticker) {
                Globle.textSticker = (TextSticker) sticker;
            }
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            Globle.textSticker = null;
            if (sticker instanceof TextSticker) {
                Globle.textSticker = (TextSticker) sticker;
            }
        }
    }


    /**
     * With flag true, the only action is registering the saved file with the gallery;
     * saveImageToExternalStorage calls it this way. With flag false, it opens the gallery or the
     * camera depending on isOpen. Denial does nothing, with no message.
     */
    public void getGalleryPermission(final boolean flag) {

        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        askCompactPermissions(permissions, new PermissionResult() {
            @Override
            public void permissionGranted() {
                if (flag) {
                    galleryAddPic();
                } else {
                    if (isOpen == 0) {
                        userChoosenTask = "Choose from Library";
                        displayGallery();
                    } else {
                        displayCamera();
                    }
                }
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {

            }
        });
    }

    class BackgroundClickListener implements OnClickLIstner {
        @Override
        public void onClick(View v, Image image, int position) {
            // The camera and gallery entries in the background bar are recognised by their
            // drawable ids. Every other entry is a bundled background image.
            if (R.drawable.popup_camera == image.getDrawableId()) {
                isOpen = 1;
                getGalleryPermission(false);
            } else if (R.drawable.popup_gallery == image.getDrawableId()) {
                isOpen = 0;
                getGalleryPermission(false);
            } else {
                // Loads the chosen drawable center-cropped into the square img_bg. dontAnimate
                // skips the fade, so the background switches at once.
                Glide.with(NameArt.this)
                        .load(image.getDrawableId())
                        .centerCrop()
                        .dontAnimate()
                        .into(img_bg);
                img_bg.setVisibility(View.VISIBLE);
                img_bg1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a grant this only captures the canvas into capturebmp and Globle.captureImage; it
     * writes no file.
     */
    public void getStoragePermission() {

        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        askCompactPermissions(permissions, new PermissionResult() {
            @Override
            public void permissionGranted() {
                CaptureImage();
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {

            }
        });
    }

    /**
     * Reads image_file, so it must run after a save. It broadcasts a media scan for the file and
     * also inserts a MediaStore row holding its path.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(image_file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri));
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, image_file.getAbsolutePath());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }


    /**
     * UCROP OPTIONS: PNG OUTPUT, APP COLOURS, SQUARE ASPECT RATIO WITH FREE-STYLE CROP
     */
    public UCrop.Options getUcropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(90);
        options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setCropFrameColor(getResources().getColor(R.color.colorAccent));
        // Free-style cropping lets the user move and resize the frame away from the starting 1:1
        // square, which matches the square canvas.
        options.setFreeStyleCropEnabled(true);
        options.withAspectRatio(1f, 1f);
        return options;
    }

    //OPEN GALLERY
    private void displayGallery() {
        // The pick result comes back under SELECT_FILE, and onActivityResult then sends it to the
        // crop screen.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(
                Intent.createChooser(intent, "Choose a Photo"),
                SELECT_FILE);
    }

    private void displayCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is made before the camera starts, and its Uri is kept in picUri for
        // onActivityResult.
        picUri = Uri.fromFile(getOutputMediaFile(1)); // create a file to save the image
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri); // set the image file
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Only type 1 gives a file: a PNG in a folder under the public Pictures directory. Any other
     * type, or a folder that cannot be created, gives null.
     */
    private File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Does the same capture as CaptureImage1, but locks the stickers before building the cache and
     * returns nothing.
     */
    public void CaptureImage() {
        stickerView.setLocked(true);
        lnr_draw.setDrawingCacheEnabled(true);
        lnr_draw.buildDrawingCache();
        capturebmp = null;
        capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
        lnr_draw.destroyDrawingCache();
        lnr_draw.setWillNotCacheDrawing(false);
        Globle.captureImage = capturebmp;
    }

    /*
     * method to save image in external storage
     * */
    public boolean saveImageToExternalStorage() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD;
            try {
                File file = new File(strDirectory);//create fancy directory if not found
                if (!file.exists()) {
                    file.mkdirs();
                }
                String strFile = "IMG_" + timeStamp;
                image_file = new File(strDirectory, strFile + ".png");
                image_file.createNewFile();
                // The path is recorded before the bitmap is written, so when the write fails
                // Globle can point at a file that is empty or only partly written.
                Globle.APP_PATH_SAVE_IMAGE_PATH = image_file.getAbsolutePath();
                FileOutputStream fileOutputStream = new FileOutputStream(image_file);
                capturebmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // This call starts a permission request and returns at once, so true only means
                // the file was written; the gallery entry is added later in the callback.
                getGalleryPermission(true);
                return true;
            } catch (Exception e) {
                Log.e("saveToExternalStorage()", e.getMessage());
                return false;
            }
        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }

    /**
     * The string from the font bar is an asset path, and Typeface.createFromAsset loads it.
     * Without a selected text sticker, only a toast is shown. The modulo value is only logged.
     */
    class FontClickListener implements OnTClickLIstner {
        @Override
        public void onClick(View v, String string, int position) {
            Log.e("-------------------", "modulo:----" + position % 4);
            if (Globle.textSticker == null) {
                Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_LONG).show();
                return;
            }
            Globle.textSticker.setTypeface(Typeface.createFromAsset(getAssets(), string));
            stickerView.replace(Globle.textSticker);
        }
    }

    class BrushClickListener implements OnBClickLIstner {
        @Override
        public void onClick(View v, Brush brush, int position) {
            // The brush bar holds every brush except index 0, so a tap here never picks that first
            // brush; erase_paint is the only way to pick it.
            setBrush(brush.id);
        }
    }

    class PaintTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the PaintView still draws the stroke
            // after the stickers are unlocked.
            stickerView.setLocked(false);
            return false;
        }
    }

    class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The size is applied only when the thumb is released, not on each progress change.
            // For example, releasing at 40 sets a scale of 0.4.
            setScaledSize(seekBar.getProgress() / 100f);
        }
    }

    class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Opacity follows the thumb while it is dragged. Checking fromUser keeps the
            // setProgress call inside setOpacity from triggering this handler again.
            if (fromUser) {
                setOpacity(progress / 100f);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class StickerImageClickListener implements OnClickLIstner {

        @Override
        public void onClick(View v, Image image, int position) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap stickerBMP = BitmapFactory.decodeResource(getResources(),
                    image.getDrawableId(), options);
            new BitmapDrawable(getResources(), stickerBMP);
            // The sticker is built from the full drawable resource, and each tap adds a new copy.
            stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(NameArt.this, image.getDrawableId())));
        }
    }

}
