/*
 * Paints finger strokes into an offscreen bitmap sized to the view, using a single Paint that
 * updatePaint rebuilds whenever brush, colour, size or opacity changes. A stroke gathers in path
 * from touch-down to lift: a normal brush is drawn live over the bitmap and committed on lift,
 * while the eraser writes into the bitmap on every move. setBrush must come before the other
 * setters, drawing or touch, since they all read the brush.
 */
package com.dalmero.fancy.textmaker.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws finger strokes on its own bitmap with the current brush, colour, size and opacity.
 */
public class PaintView extends View {
    /**
     * Shared by every stroke; only updatePaint changes its width, colour, alpha, blur and blend
     * mode.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke in progress; emptied on touch-down and after it is committed.
     */
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Brush brush;
    /**
     * Starts at 0; since updatePaint sets alpha separately, strokes draw in black until a colour
     * is set.
     */
    private int color;
    /**
     * Midway through the brush's size range.
     */
    private float scaledSize = 0.5f;
    private float alpha = 1f;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins keep a slow stroke from showing corners between its segments.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBrush(Brush brush) {
        this.brush = brush;
        updatePaint();
    }

    public void setDrawingColor(int color) {
        this.color = color;
        updatePaint();
    }

    /** 0 draws the brush's thinnest stroke, 1 its widest. */
    public void setDrawingScaledSize(float scaledSize) {
        this.scaledSize = scaledSize;
        updatePaint();
    }

    /** 0 is transparent, 1 opaque. */
    public void setDrawingAlpha(float alpha) {
        this.alpha = alpha;
        updatePaint();
    }

    private void updatePaint() {
        // Interpolated in dp, then converted: the Pen at 0.5 is 2 + 22 × 0.5 = 13 dp, or 39 px at
        // density 3.0.
        float width = (brush.minSize + (brush.maxSize - brush.minSize) * scaledSize)
                * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(width);
        paint.setColor(color);
        // Comes after setColor, which would otherwise set the colour's own alpha; alpha 0.5 gives
        // 128.
        paint.setAlpha(Math.round(alpha * 255));
        // The filter is cleared for unblurred brushes so a previous brush's blur does not carry
        // over.
        paint.setMaskFilter(brush.blur > 0 ? new BlurMaskFilter(width * brush.blur, BlurMaskFilter.Blur.NORMAL) : null);
        // CLEAR turns covered pixels fully transparent in the bitmap, which is how erasing works;
        // null restores normal drawing.
        paint.setXfermode(brush.isEraser() ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new blank bitmap on each size change, so earlier drawing is dropped when the view is
        // resized.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes are drawn first, then the live stroke above them.
        canvas.drawBitmap(bitmap, 0, 0, null);
        // the eraser clears the bitmap as it goes; other strokes join it when the finger lifts
        if (!brush.isEraser()) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts where the finger touches down.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                if (brush.isEraser()) {
                    // The eraser redraws the whole path so far on each move, clearing the bitmap
                    // as the finger goes.
                    bitmapCanvas.drawPath(path, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Commits the stroke into the bitmap; for the eraser this repeats the last clear.
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        // Redrawing after every event makes the live stroke follow the finger; returning true
        // keeps move and up events coming.
        invalidate();
        return true;
    }
}
