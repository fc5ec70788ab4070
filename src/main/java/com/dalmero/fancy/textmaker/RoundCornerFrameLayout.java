/*
 * FrameLayout that clips its children to a rounded rectangle. The radius comes from the
 * cornerRadius attribute, the clip path is rebuilt on every size change, and dispatchDraw clips
 * the canvas to that path before the children draw.
 */
package com.dalmero.fancy.textmaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.photovideozone.stylishtext.textcreator.cooltext.R;

public class RoundCornerFrameLayout extends FrameLayout {
    private float cornerRadius;
    private final Path stencilPath;

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.stencilPath = new Path();
        this.cornerRadius = 8.0f;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerFrameLayout, 0, 0);
        try {
            // getDimension converts the attribute to pixels, so 8dp on a density-2 screen gives
            // 16; without the attribute, the fallback 8.0 is taken as raw pixels.
            this.cornerRadius = typedArray.getDimension(R.styleable.RoundCornerFrameLayout_cornerRadius, 8.0f);
        } finally {
            // Recycling in finally returns the TypedArray even if the read throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.stencilPath.reset();
        // The float-coordinate addRoundRect overload exists only from API 21, so on older versions
        // the path stays as reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.stencilPath.addRoundRect(0.0f, 0.0f, width, height, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        }
        this.stencilPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and then restoring to the same count confines the clip to the children's drawing,
        // so later drawing on this canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(this.stencilPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
