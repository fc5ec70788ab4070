/*
 * Exercises the NameArt editor with real drawing: adding, colouring and restyling text stickers,
 * the sticker bar, built-in backgrounds, brush strokes checked pixel by pixel, and tab switching.
 * Each test first resets the static Globle.textSticker and opens NameArt through the menu. The
 * helpers drive views directly: click runs queued main-thread work after clicking, tapBar clicks a
 * RecyclerView child by index, pickRed works the colour-picker dialog, stroke drags across the
 * paint view and pixel renders that view into a bitmap to read one point.
 */
package com.dalmero.fancy.textmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmero.fancy.textmaker.util.Globle;
import com.photovideozone.stylishtext.textcreator.cooltext.R;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameArtTest {
    private NameArt nameArt;
    private StickerView stickerView;

    @Before
    public void openNameArt() {
        // A static outlives each activity, so a sticker left from an earlier test would make the
        // checks below pass or fail wrongly.
        Globle.textSticker = null;
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        menu.findViewById(R.id.btn_fancy_art).performClick();
        nameArt = Robolectric.buildActivity(NameArt.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        stickerView = nameArt.findViewById(R.id.sticker_view);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), running main-looper tasks each round
     * while the sleep lets work on other threads progress, then asserts, so a timeout fails here.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void click(int id) {
        nameArt.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapBar(int barId, int position) {
        ((RecyclerView) nameArt.findViewById(barId)).getChildAt(position).performClick();
    }

    /** Picks the colour at the top right of the open colour dialog (pure red) and presses OK. */
    private static void pickRed() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        // x at the square's full width with y 0 is its top-right corner; only ACTION_DOWN is sent,
        // so the picker must take the colour on the down event.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        // OK confirms the pick, and idling delivers the dialog's callback before the colour is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A horizontal stroke from x 40 to x 160 at height y, passing through x 100, where the checks
     * sample.
     */
    private void stroke(float y) {
        View paint = nameArt.findViewById(R.id.paint_view);
        touch(paint, MotionEvent.ACTION_DOWN, 40, y);
        touch(paint, MotionEvent.ACTION_MOVE, 160, y);
        touch(paint, MotionEvent.ACTION_UP, 160, y);
    }

    private int pixel(int x, int y) {
        View paint = nameArt.findViewById(R.id.paint_view);
        // A fresh ARGB bitmap each call, so an unpainted point reads 0 (transparent black) and
        // nothing behind the paint view is included.
        Bitmap bitmap = Bitmap.createBitmap(paint.getWidth(), paint.getHeight(), Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void textStickerIsAddedColouredAndRestyled() throws Exception {
        // With an empty name, adding only toasts, and the colour and font buttons change nothing
        // and add no sticker.
        click(R.id.add_text_onView);
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        click(R.id.img_color);
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());
        tapBar(R.id.hsv_font_bar, 1);
        assertEquals(0, stickerView.getStickerCount());

        ((EditText) nameArt.findViewById(R.id.add_name)).setText("Sam");
        click(R.id.add_text_onView);
        // The sticker may appear after other work finishes, so waitFor polls until the view holds
        // exactly one.
        waitFor(() -> stickerView.getStickerCount() == 1);
        // NameArt must keep the text sticker it added in Globle.textSticker; the colour and font
        // checks read it there.
        TextSticker text = Globle.textSticker;
        assertNotNull(text);

        click(R.id.img_color);
        pickRed();
        assertEquals(Color.RED, text.getTextColor());

        Typeface before = text.getTypeface();
        tapBar(R.id.hsv_font_bar, 1);
        // Font item 1 must change the selected sticker's typeface.
        assertNotEquals(before, text.getTypeface());

        // The image sticker from the bar is added last and centred, so it is topmost at the view's
        // centre: the down event selects it, and the up event with no movement reports a click,
        // which must clear Globle.textSticker.
        click(R.id.lay_sticker);
        tapBar(R.id.lay_sticker_bar, 0);
        touch(stickerView, MotionEvent.ACTION_DOWN, stickerView.getWidth() / 2f, stickerView.getHeight() / 2f);
        touch(stickerView, MotionEvent.ACTION_UP, stickerView.getWidth() / 2f, stickerView.getHeight() / 2f);
        assertNull(Globle.textSticker);
    }

    @Test
    public void stickerBarAddsAStickerEachTap() {
        click(R.id.lay_sticker);
        tapBar(R.id.lay_sticker_bar, 0);
        tapBar(R.id.lay_sticker_bar, 0);
        // A second tap on the same item adds another sticker instead of replacing or removing the
        // first.
        assertEquals(2, stickerView.getStickerCount());
    }

    @Test
    public void builtInBackgroundShowsInImgBg() throws Exception {
        click(R.id.lay_bg);
        // Position 2 is a built-in image; position 1 opens the gallery instead, as
        // SaveAndShareTest shows.
        tapBar(R.id.lay_bg_bar, 2);
        ImageView background = nameArt.findViewById(R.id.img_bg);
        waitFor(() -> background.getDrawable() != null);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, nameArt.findViewById(R.id.img_bg1).getVisibility());
    }

    @Test
    public void brushSettingsChangeTheStrokes() {
        click(R.id.lay_brush);
        // Brush item 1 paints #1E88E5 at least 12 px below the stroke's line: a stroke at y 40
        // still colours y 52.
        tapBar(R.id.hsv_brush_bar, 1);
        stroke(40);
        assertEquals(Color.parseColor("#1E88E5"), pixel(100, 40));
        assertEquals(Color.parseColor("#1E88E5"), pixel(100, 52));

        click(R.id.brush_color);
        pickRed();
        // Touching the size bar at x 0 sets its smallest value, so a stroke at y 100 is red on its
        // line but leaves y 112 transparent.
        View size = nameArt.findViewById(R.id.sizePopupSeekbar);
        touch(size, MotionEvent.ACTION_DOWN, 0, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, 0, size.getHeight() / 2f);
        stroke(100);
        assertEquals(Color.RED, pixel(100, 100));
        assertEquals(0, pixel(100, 112));

        View opacity = nameArt.findViewById(R.id.opacityPopupSeekbar);
        // A touch at the middle of the opacity bar sets about half opacity, so the red stroke's
        // alpha must lie between 100 and 160 of 255.
        touch(opacity, MotionEvent.ACTION_DOWN, opacity.getWidth() / 2f, opacity.getHeight() / 2f);
        touch(opacity, MotionEvent.ACTION_UP, opacity.getWidth() / 2f, opacity.getHeight() / 2f);
        stroke(160);
        int alpha = Color.alpha(pixel(100, 160));
        assertTrue("alpha " + alpha, alpha > 100 && alpha < 160);

        // In erase mode a stroke over the first blue line at y 40 clears it back to 0.
        click(R.id.erase_paint);
        stroke(40);
        assertEquals(0, pixel(100, 40));
    }

    @Test
    public void tabsSwitchBarsAndIcons() {
        // Each row holds a tab button, the bar it must show, its icon view and the drawable that
        // icon must take when selected.
        int[][] tabs = {
                {R.id.lay_sticker, R.id.lay_sticker_bar, R.id.lay_in_sticker, R.drawable.ic_sticker_selected},
                {R.id.lay_bg, R.id.lay_bg_bar, R.id.lay_in_bg, R.drawable.ic_bg_selected},
                {R.id.lay_brush, R.id.ll_brush, R.id.lay_in_brush, R.drawable.ic_brush_selected},
                {R.id.lay_text, R.id.ll_font, R.id.lay_in_font, R.drawable.ic_font_selected}};
        for (int[] tab : tabs) {
            click(tab[0]);
            for (int[] other : tabs) {
                // After each click exactly the clicked tab's bar is VISIBLE and the other three
                // are GONE.
                assertEquals(other == tab ? View.VISIBLE : View.GONE, nameArt.findViewById(other[1]).getVisibility());
            }
            // getCreatedFromResId reports which drawable resource the icon's background was loaded
            // from.
            assertEquals(tab[3], shadowOf(nameArt.findViewById(tab[2]).getBackground()).getCreatedFromResId());
        }
        // The add-text row stays visible whichever tab was clicked last.
        assertSame(View.VISIBLE, nameArt.findViewById(R.id.ll_add_text).getVisibility());
    }
}
