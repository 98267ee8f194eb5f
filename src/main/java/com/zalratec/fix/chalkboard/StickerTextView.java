/*
 * Supplies a sticker's text content: a FloatingTextView built on first request with white text and
 * hint, the blackboard font from the app's assets and horizontal centring, which the StickerView
 * base then lets the user drag, scale and rotate. The base's init asks for this view inside the
 * superclass constructor, so tv_main is normally set before any setter runs. Every setter except
 * Textopacity and setPaintFlags skips its text view change while tv_main is still null.
 */
package com.zalratec.fix.chalkboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class StickerTextView extends StickerView {
    public FloatingTextView tv_main;


    public StickerTextView(Context context, int screenwidth, int screenheight, Activity activity) {
        super(context, screenwidth, screenheight, activity);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Caching matters because StickerView calls this repeatedly, including on every border draw,
     * and needs the same view each time; the FILL_PARENT params set here are replaced by the
     * square params that init passes to addView.
     */
    public View getMainView() {
        if (tv_main != null)
            return tv_main;

        tv_main = new FloatingTextView(getContext());
        tv_main.setPadding(10, 0, 10, 0);
        tv_main.setHint("Enter Your Text");
        tv_main.setHintTextColor(Color.WHITE);
        tv_main.setTextColor(Color.WHITE);


        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BlackBoard.ttf");
        tv_main.setTypeface(typeface);

        FrameLayout.LayoutParams params_main = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        tv_main.setLayoutParams(params_main);
        tv_main.setGravity(Gravity.CENTER_HORIZONTAL);
        return tv_main;
    }


    @Override
    public void setControlItemsHidden(boolean isHidden) {
        super.setControlItemsHidden(isHidden);
    }



    public void setText(String s) {
        if (tv_main != null)
            tv_main.setText(s);
        invalidate();
    }


    public void setMaxWidth(int maxpixels) {
        if (tv_main != null)
            tv_main.setMaxWidth(maxpixels);
    }

    public String getText() {
        if (tv_main != null)
            return tv_main.getText().toString();
        else
            return null;
    }

    /**
     * unit is the TypedValue unit for size.
     */
    public void setTextSize(int unit, float size) {

        if (tv_main != null)
            tv_main.setTextSize(unit, size);
    }


    public void setShadowColor(String color) {

        // Radius 2, with both offsets taken from MainActivity.tempProgress; Color.parseColor
        // accepts strings such as "#ff0000" and throws IllegalArgumentException for one it cannot
        // parse.
        if (tv_main != null)
            tv_main.setShadowLayer(2, MainActivity.tempProgress, MainActivity.tempProgress, Color.parseColor(color));

    }


    /**
     * add is extra spacing in pixels and mult the multiplier, as TextView takes them.
     */
    public void setLineSpacing(int add, float mult) {

        if (tv_main != null)
            tv_main.setLineSpacing(add, mult);
    }


    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    protected void onScaling(boolean scalingUp) {
        super.onScaling(scalingUp);

    }

    public void setGravity(int gravity) {
        // change the alignment
        if (tv_main != null)
            tv_main.setGravity(gravity);
    }

    public void setTextColor(int color) {
        if (tv_main != null)
            tv_main.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        if (tv_main != null)
            tv_main.setTypeface(typeface);
    }

    public void setMaxLines(int maxLines) {
        if (tv_main != null)
            tv_main.setMaxLines(maxLines);
    }

    // background color of the text view only
    public void setBackgroundColor(int color) {
        if (tv_main != null)
            tv_main.setBackgroundColor(color);
    }

    /**
     * Truncates the float maximum width toward zero and returns 0 before the text view exists.
     */
    public int getTextViewWidth() {
        if (tv_main != null)
            return (int) tv_main.getTextMaxWidth();
        else
            return 0;
    }

    // apply the gradient shader
    public void setShaderView(Shader shader) {
        // The shader on the text paint takes over from the solid text colour for glyph drawing
        // until a null shader is set; invalidate runs only when the text view exists.
        if (tv_main != null) {
            tv_main.getPaint().setShader(shader);
            invalidate();
        }
    }

    /**
     * Needs getMainView to have run first, since tv_main is used directly; opacity is view alpha
     * from 0 (transparent) to 1 (opaque).
     */
    public void Textopacity(float opacity) {
        // change the opacity
        tv_main.setAlpha(opacity);
    }



    public void setPaintFlags(int flag) {

        // TextView.setPaintFlags replaces the whole flag set, so a caller adding one flag such as
        // underline combines it with getPaintFlags first.
        tv_main.setPaintFlags(flag);
    }



}
