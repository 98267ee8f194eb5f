/*
 * Drives the editor in Robolectric. Each test opens a fresh MainActivity and picks items the way a
 * user does, icon first and then a grid cell, before checking the board, UserObject's shared
 * background and the sticker views. choose clicks the icon, then the cell, then runs the main
 * looper so that posted work finishes. Image checks compare only the centre pixel of two bitmaps,
 * and touch sends single MotionEvents straight to a view, so each gesture is built from separate
 * down, move and up calls. Tests marked with native graphics get real text metrics and shadow
 * layers.
 */
package com.zalratec.fix.chalkboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zalratec.fix.chalkboard.Adapter.ColorAdapter;
import com.zalratec.fix.chalkboard.Adapter.StickerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    MainActivity editor;
    FrameLayout board;
    GridView picker;

    @Before
    public void openEditor() {
        // setup runs create, start and resume, so onCreate's wiring and the chalk background are
        // in place before each test.
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        board = editor.findViewById(R.id.board);
        picker = editor.findViewById(R.id.picker);
    }

    void choose(int tool, int position) {
        editor.findViewById(tool).performClick();
        // Passes no view, since MainActivity's item listeners use only the position; the id is set
        // to the position as well.
        picker.performItemClick(null, position, position);
        // Runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colourOf(Bitmap bitmap) {
        // One pixel serves as a cheap fingerprint, so two images with the same centre colour count
        // as matching.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    Bitmap boardBackground() {
        // The cast holds because MainActivity shows the background through setImageBitmap.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.board_background)).getDrawable()).getBitmap();
    }

    View lastOnBoard() {
        // New stickers are added last, so this returns the one just made.
        return board.getChildAt(board.getChildCount() - 1);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatched straight to the view, so no parent offsets the coordinates; recycle returns
        // the event once it is handled.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void background_choiceGoesToBoardAndUserObject() {
        // Read before choosing; it is whatever onCreate loaded.
        int chalk = colourOf(UserObject.getBackgroundBitmap());
        choose(R.id.tool_background, 3);
        // Checks for the same object, not just equal pixels: the board shows UserObject's bitmap
        // itself.
        assertSame(UserObject.getBackgroundBitmap(), boardBackground());
        assertNotSame(chalk, colourOf(boardBackground()));
        // Position 3 of the background grid is expected to be bg3.
        assertEquals(colourOf(((BitmapDrawable) editor.getDrawable(R.drawable.bg3)).getBitmap()), colourOf(boardBackground()));
    }

    @Test
    public void blur_boardShowsBlurredBackgroundAndZeroTheOriginal() {
        SeekBar blur = editor.findViewById(R.id.blur);
        // The bar's maximum of 25 matches the top of the blur radius range.
        assertEquals(25, blur.getMax());
        blur.setProgress(12);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap blurred = boardBackground();
        // The blurred image is a new bitmap, so the stored original stays unblurred; its width is
        // unchanged.
        assertNotSame(UserObject.getBackgroundBitmap(), blurred);
        assertEquals(UserObject.getBackgroundBitmap().getWidth(), blurred.getWidth());
        blur.setProgress(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At 0 the stored bitmap itself is shown again.
        assertSame(UserObject.getBackgroundBitmap(), boardBackground());
    }

    @Test
    public void sticker_addsImageStickerWithItsBitmap() {
        choose(R.id.tool_sticker, 5);
        StickerImageView sticker = (StickerImageView) lastOnBoard();
        // imageV_main is the sticker's inner image view, and its drawable must carry the decoded
        // bitmap.
        Bitmap shown = ((BitmapDrawable) sticker.imageV_main.getDrawable()).getBitmap();
        assertSame(sticker, sticker.imageV_main.getParent());
        // Position 5 of the sticker grid is expected to be chalkboard6.
        assertEquals(colourOf(((BitmapDrawable) editor.getDrawable(R.drawable.chalkboard6)).getBitmap()), colourOf(shown));
        assertEquals(colourOf(shown), colourOf(sticker.getImageBmp()));
    }

    @Test
    public void shape_addsImageStickerWithTheShape() {
        choose(R.id.tool_shape, 2);
        StickerImageView shape = (StickerImageView) lastOnBoard();
        // Position 2 of the shape grid is expected to be sh3.
        assertEquals(colourOf(((BitmapDrawable) editor.getDrawable(R.drawable.sh3)).getBitmap()), colourOf(shape.getImageBmp()));
    }

    @Test
    public void frame_liesOverTheBoard() {
        choose(R.id.tool_frame, 2);
        ImageView frame = editor.findViewById(R.id.board_frame);
        // Position 2 of the frame grid is expected to be bg_frame_19, read back from the
        // drawable's resource id.
        assertEquals(R.drawable.bg_frame_19, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filter_showsTheThumbnails() {
        editor.findViewById(R.id.tool_filter).performClick();
        // Four filter cells are expected, and the cell at position 1 shows bgt1.
        assertEquals(4, picker.getAdapter().getCount());
        ImageView first = picker.getAdapter().getView(1, null, picker).findViewById(R.id.imageItem);
        assertEquals(R.drawable.bgt1, shadowOf(first.getDrawable()).getCreatedFromResId());
    }
    @Test
    public void text_typedTextOnBoard_editHandleTogglesKeyboard_deleteHandleRemovesIt() {
        editor.findViewById(R.id.tool_text).performClick();
        StickerTextView text = (StickerTextView) lastOnBoard();
        assertSame(text, text.tv_main.getParent());
        ((EditText) editor.findViewById(R.id.text_field)).setText("Hello board");
        // The typed text reaches the sticker through the field's watcher, because the new sticker
        // is currentText.
        assertEquals("Hello board", text.getText());
        // after a frame (the border sizes the sticker as it draws), the scaled-up text's first
        // line lies below the board's top
        shadowOf(Looper.getMainLooper()).idle();
        // A 1x1 canvas is enough, since only the draw pass matters here, not its pixels.
        board.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        int[] boardAt = new int[2], textAt = new int[2];
        board.getLocationOnScreen(boardAt);
        text.tv_main.getLocationOnScreen(textAt);
        // Compared in screen coordinates, so the offsets of both views are included.
        assertTrue(textAt[1] >= boardAt[1]);

        // The handles are found by tag, not by id.
        text.findViewWithTag("iv_edit").performClick();
        assertTrue(shadowOf(editor.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        text.findViewWithTag("iv_delete").performClick();
        // A null parent shows that the delete handle took the sticker off the board.
        assertNull(text.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textStyle_restylesCurrentText_andNothingWithoutOne() {
        SeekBar shadow = editor.findViewById(R.id.shadow);
        // Colour, font and shadow are set while no text sticker exists, which must do nothing and
        // not crash; the asserts below check values set after the sticker is made.
        choose(R.id.tool_colour, 6);
        choose(R.id.tool_font, 2);
        shadow.setProgress(3);

        editor.findViewById(R.id.tool_text).performClick();
        FloatingTextView text = ((StickerTextView) lastOnBoard()).tv_main;
        // Colour position 6 must give COLOR_CODE[6], and font position 2 must give Typeface.SERIF
        // from MainActivity's list.
        choose(R.id.tool_colour, 6);
        assertEquals(Color.parseColor(ColorAdapter.COLOR_CODE[6]), text.getCurrentTextColor());
        choose(R.id.tool_font, 2);
        assertSame(Typeface.SERIF, text.getTypeface());
        // An offset of 7 must reach both the x and y shadow, and the draw below must carry it into
        // the paint's shadow layer.
        shadow.setProgress(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7f, text.getShadowDx(), 0f);
        assertEquals(7f, text.getShadowDy(), 0f);
        text.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(7f, text.getPaint().getShadowLayerDx(), 0f);
    }

    @Test
    public void textFromAttributes_reachesTheView_andAStickerBuiltSoKeepsItsActivity() {
        // Built from an attribute set, as inflation would build it, with text and maxWidth;
        // switching the orientation to 2 must keep the text.
        FloatingTextView inflated = new FloatingTextView(editor,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Chalk")
                        .addAttribute(android.R.attr.maxWidth, "50px").build());
        assertEquals("Chalk", inflated.getText().toString());
        assertEquals(50, inflated.getMaxWidth());
        inflated.setOrientationType(2);
        assertEquals("Chalk", inflated.getText().toString());

        // A sticker made with the attribute constructor must still reach the activity's input
        // manager through its edit handle.
        StickerTextView sticker = new StickerTextView(editor, Robolectric.buildAttributeSet().build());
        sticker.findViewWithTag("iv_edit").performClick();
        assertTrue(shadowOf(editor.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    /** Keeps what each drawText call gets: the character, the paint's colour and stroke width. */
    static class DrawnText extends Canvas {
        /**
         * Builds a string with one "character colour stroke;" entry per call, so the drawing order
         * can be compared as a whole; nothing is actually painted.
         */
        final StringBuilder calls = new StringBuilder();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            calls.append(text).append(' ').append(Integer.toHexString(paint.getColor()))
                    .append(' ').append(paint.getStrokeWidth()).append(';');
        }
    }

    @Test
    public void verticalText_fitsWithoutLimits_drawsTextSetBeforeTheSwitch_withItsStroke() {
        FloatingTextView text = new FloatingTextView(editor);
        new RelativeLayout(editor).addView(text);
        text.setTextColor(Color.WHITE);
        text.setText("AB\nC");
        // The orientation switch comes after setText, and the text set before it must still be
        // drawn.
        text.setOrientationType(2);
        text.setStroke(3, Color.RED);
        // A measure spec of 0 is UNSPECIFIED with size 0 in both directions, so the view must size
        // itself without limits.
        text.measure(0, 0);
        assertTrue(text.getMeasuredWidth() > 0);

        DrawnText drawn = new DrawnText();
        text.draw(drawn);
        // Each character, with the newline skipped, is drawn twice: first a red stroke of width 3,
        // then the white fill with a stroke of 0.
        assertEquals("A ffff0000 3.0;A ffffffff 0.0;B ffff0000 3.0;B ffffffff 0.0;"
                + "C ffff0000 3.0;C ffffffff 0.0;", drawn.calls.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void horizontalText_drawsItsShadowLeftAligned_andMeasuresInItsFont() {
        FloatingTextView text = new FloatingTextView(editor);
        new RelativeLayout(editor).addView(text);
        text.setText("iii");
        text.setTypeface(Typeface.MONOSPACE);
        text.setOrientationType(2);
        // Switching to 2 and back to 1 must restore horizontal drawing.
        text.setOrientationType(1);
        text.setShadow(2, 3, 4, Color.BLACK);
        text.measure(0, 0);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        text.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        // The expected dx of 3 comes from setShadow's second argument.
        assertEquals(3f, text.getPaint().getShadowLayerDx(), 0f);
        assertEquals(Paint.Align.LEFT, text.getPaint().getTextAlign());
        // Equal to the paint's width for "iii" within 0.01 px, so the text was measured in the
        // monospace face set on the view.
        assertEquals(text.getPaint().measureText("iii"), text.getTextMaxWidth(), 0.01f);
    }

    /** Drags the scale handle from 40 px right of the centre to a quarter turn, then too far out and in. */
    static void turnAndScale(View sticker, float... distances) {
        // The centre is taken from the on-screen rectangle, so touch points follow where the
        // sticker shows, with its scale and rotation included.
        Rect visible = new Rect();
        sticker.getGlobalVisibleRect(visible);
        int x = (visible.left + visible.right) / 2, y = (visible.top + visible.bottom) / 2;
        View handle = sticker.findViewWithTag("iv_scale");
        // Pressed 40 px right of the centre; a move to distances[0] straight below gives a quarter
        // turn and a scale of distances[0] / 40 times the starting scale.
        touch(handle, MotionEvent.ACTION_DOWN, x + 40, y);
        touch(handle, MotionEvent.ACTION_MOVE, x, y + distances[0]);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // Both moves lie on the horizontal line through the centre, so the rotation returns to 0,
        // while the scale stays where the limits leave it.
        touch(handle, MotionEvent.ACTION_MOVE, x + distances[1], y);
        touch(handle, MotionEvent.ACTION_MOVE, x + distances[2], y);
        touch(handle, MotionEvent.ACTION_UP, x + distances[2], y);
        assertEquals(0f, sticker.getRotation(), 0.01f);
    }

    @Test
    public void gestures_dragMoves_handleScalesWithinLimitsAndTurns_deleteRemoves() {
        choose(R.id.tool_sticker, 0);
        StickerImageView image = (StickerImageView) lastOnBoard();
        float x = image.getX(), y = image.getY();
        // A drag of (30, 50) must move the sticker by the same amount.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 150);
        touch(image, MotionEvent.ACTION_UP, 130, 150);
        assertEquals(x + 30, image.getX(), 0.01f);
        assertEquals(y + 50, image.getY(), 0.01f);

        // 1.0 * 60 / 40 = 1.5; 200 px would give 5 (over 2.5) and 10 px 0.25 (under 0.4): both kept at 1.5
        turnAndScale(image, 60, 200, 10);
        assertEquals(1.5f, image.getScaleX(), 0.01f);

        editor.findViewById(R.id.tool_text).performClick();
        StickerTextView text = (StickerTextView) lastOnBoard();
        // Idled so the new text sticker is laid out before its centre is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // text stickers start at 2: 2 * 45 / 40 = 2.25
        turnAndScale(text, 45, 200, 5);
        assertEquals(2.25f, text.getScaleY(), 0.01f);

        // touching the image sticker hides the text sticker's controls and shows its own
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.INVISIBLE, text.findViewWithTag("iv_scale").getVisibility());
        assertEquals(View.VISIBLE, image.findViewWithTag("iv_scale").getVisibility());

        image.findViewWithTag("iv_delete").performClick();
        assertNull(image.getParent());
    }

    @Test
    public void iconTint_pressedWhileDown_normalOnRelease_clickStillRuns() {
        ImageView icon = editor.findViewById(R.id.tool_sticker);
        // The normal state is a light grey SRC_ATOP tint; the filters are compared by colour and
        // mode.
        PorterDuffColorFilter normal = new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        assertEquals(normal, icon.getColorFilter());
        touch(icon, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(new PorterDuffColorFilter(Color.rgb(255, 152, 0), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        touch(icon, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(normal, icon.getColorFilter());
        shadowOf(Looper.getMainLooper()).idle();
        // The tinting must not swallow the click: after the up event and idling, the sticker
        // adapter is in the picker.
        assertTrue(picker.getAdapter() instanceof StickerAdapter);
    }
}
