/*
 * Wraps a bitmap in a lazily created ImageView that the superclass hosts as the sticker's content.
 * The setters keep a mutable ARGB_8888 copy for getImageBmp, while the ImageView shows the bitmap
 * that was passed in. Edits to the returned copy therefore do not reach the screen until it is set
 * again.
 */
package com.zalratec.fix.chalkboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StickerImageView extends StickerView1 {


    int NONE = 0;
    int DRAG = 1;
    int ZOOM = 2;
    int mode = NONE;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();


    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 0f;
    float d = 0f;
    float newRot = 0f;
    float[] lastEvent = new float[4];

    private Bitmap bitmap;
    public ImageView imageV_main;
    int w;


    /**
     * Only this constructor stores the width used as the image's maximum width, and only after the
     * superclass constructor returns; the attribute constructors leave w at 0.
     */
    public StickerImageView(Context context, int screenwidth, int screenheight, Activity activity, int i, int i2) {
        super(context, screenwidth, screenheight, activity);
        this.w = screenwidth;
    }



    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns the same ImageView on every call after the first; it fills its parent and is capped
     * at w pixels wide.
     */
    public View getMainView() {
        if (imageV_main != null)
            return imageV_main;
        imageV_main = new ImageView(getContext());

        FrameLayout.LayoutParams params_main = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        imageV_main.setLayoutParams(params_main);
        imageV_main.setMaxWidth(w);
        return imageV_main;
    }

    @Override
    public void setControlItemsHidden(boolean isHidden) {
        super.setControlItemsHidden(isHidden);
    }

    /**
     * Copies, displays and then requests a redraw; loadImage does the same without the invalidate.
     */
    public void setImageBmp(Bitmap bmp) {

        this.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

        if (imageV_main != null)
            imageV_main.setImageBitmap(bmp);
        invalidate();
    }

    /**
     * Returns null until getMainView has created the ImageView, even if a bitmap was already
     * loaded.
     */
    public Bitmap getImageBmp() {
        if (imageV_main != null)
            return bitmap;
        else
            return null;
    }


    /**
     * Divides by the scaled density, e.g. 30 px at a scaled density of 2 gives 15 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    protected void onScaling(boolean scalingUp) {
        super.onScaling(scalingUp);

    }

    public void loadImage(Bitmap bmp) {
        this.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

        if (imageV_main != null)
            imageV_main.setImageBitmap(bmp);
    }

}
