/*
 * Stand-in for the sticker library of the same package, which no registry serves: text drawn over
 * a background drawable, whose size is the sticker's.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;

    public TextSticker(Context context) {
        this.context = context;
        // The library's constructor also loads a transparent background drawable. This stub loads
        // none, so the sticker measures 1 by 1 until setDrawable is called.
        setMaxTextSize(20F);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** The largest text size, in sp; resizeText starts from it. */
    public void setMaxTextSize(float size) {
        maxTextSize = size * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(maxTextSize);
    }

    /** Shrinks the text from the largest size until it fits the sticker's height. */
    public void resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        while (size > 1 && layout().getHeight() > getHeight()) {
            textPaint.setTextSize(--size);
        }
    }

    private StaticLayout layout() {
        return new StaticLayout(text, textPaint, getWidth(), alignment, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
        StaticLayout layout = layout();
        // Unlike the library, this stub draws without first concatenating the sticker's matrix
        // onto the canvas.
        canvas.save();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable == null ? 1 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 1 : drawable.getIntrinsicHeight();
    }
}
