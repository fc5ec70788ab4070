package com.dalmero.fancy.textmaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.photovideozone.stylishtext.textcreator.cooltext.R;

/**
 * Clips its children to a rounded rectangle that matches the layout's own bounds.
 */
public class RoundCornerFrameLayout extends FrameLayout {
    private float cornerRadius;
    private final Path stencilPath;

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.stencilPath = new Path();
        // The radius is 8 pixels when the attribute is absent. getDimension returns pixels already
        // converted from dp or sp.
        this.cornerRadius = 8.0f;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerFrameLayout, 0, 0);
        try {
            this.cornerRadius = obtainStyledAttributes.getDimension(0, 8.0f);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * The clip path is rebuilt on every size change, so it always matches the current width and
     * height.
     */
    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.stencilPath.reset();
        // The float-coordinate addRoundRect overload only exists from API 21. Below that level the
        // path stays empty.
        if (Build.VERSION.SDK_INT >= 21) {
            Path path = this.stencilPath;
            float f = this.cornerRadius;
            path.addRoundRect(0.0f, 0.0f, (float) i, (float) i2, f, f, Path.Direction.CW);
        }
        this.stencilPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring the canvas limits the clip to the children's drawing.
        int save = canvas.save();
        canvas.clipPath(this.stencilPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
