/*
 * Stand-in for the sticker library of the same package, which no registry serves: a layout that
 * draws its stickers over its children, selects the sticker under a tap and drags it, and reports
 * both to its listener.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker handlingSticker;
    private boolean locked;
    private boolean constrained;
    private boolean dragged;
    private float lastX, lastY, downX, downY;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the sticker in the middle, at most half the view wide, and selects it. */
    public void addSticker(Sticker sticker) {
        // Only shrinks, to half the view's width, and uses scale 1 when the view has no size yet;
        // the library's addSticker scales up or down to about half the view and waits for layout.
        float scale = getWidth() > 0 ? Math.min(1f, getWidth() / 2f / sticker.getWidth()) : 1f;
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Redraws a changed sticker; one not in the view takes the selected sticker's place. */
    public void replace(Sticker sticker) {
        if (!stickers.contains(sticker) && handlingSticker != null) {
            sticker.getMatrix().set(handlingSticker.getMatrix());
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** A locked view ignores touches, which then reach the views under it. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** A constrained sticker's centre stays inside the view while it is dragged. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    /**
     * Draws no border or control icons around the selected sticker, which the library draws.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = null;
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        handlingSticker = stickers.get(i);
                    }
                }
                downX = lastX = x;
                downY = lastY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    moveHandlingSticker(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    dragged |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (handlingSticker != null && onStickerOperationListener != null) {
                    if (dragged) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                    }
                }
                break;
        }
        return true;
    }

    private void moveHandlingSticker(float dx, float dy) {
        if (constrained) {
            float[] centre = {handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f};
            handlingSticker.getMatrix().mapPoints(centre);
            dx = Math.max(0, Math.min(getWidth(), centre[0] + dx)) - centre[0];
            dy = Math.max(0, Math.min(getHeight(), centre[1] + dy)) - centre[1];
        }
        handlingSticker.getMatrix().postTranslate(dx, dy);
        invalidate();
    }

    /**
     * This stub only ever calls onStickerClicked and onStickerDragFinished; the library also
     * reports deletion, zoom, flip and double tap from its icons and gestures.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
