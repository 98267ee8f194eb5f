/*
 * A draggable, scalable and rotatable sticker: a FrameLayout that stacks the view from getMainView
 * with a border view, a bottom-right scale handle and a top-left delete handle. One touch listener
 * serves both the container and the scale handle, and it chooses its branch by the tag each view
 * got in init. Dragging the container moves it by raw-pointer deltas, while dragging the scale
 * handle scales and rotates it about its on-screen center. The pre* fields carry the gesture's
 * starting state from ACTION_DOWN to each ACTION_MOVE. The color field links the handle-visibility
 * calls to how BorderView paints its outline.
 */
package com.zalratec.fix.chalkboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StickerView1 extends FrameLayout {

    private static final int BUTTON_SIZE_DP = 15;
    private static final int SELF_SIZE_DP = 100;
    private BorderView iv_border;
    private ImageView iv_scale, iv_delete;
    /**
     * Last raw screen position of the drag pointer; -1 until the first ACTION_DOWN sets it, and
     * each ACTION_MOVE overwrites it so movement is applied as deltas.
     */
    private float move_orgX = -1;
    private float move_orgY = -1;
    /**
     * Read by BorderView.onDraw, which only checks for the exact string TRANSPARENT; any other
     * value, such as the hex string set in setControlItemsHidden, paints the outline white.
     */
    String color = "TRANSPARENT";
    public static float maxScale = 2.5f;
    public static float minScale = 0.4f;
    public static float photo_minScale = 0.25f;
    Rect border;
    Paint borderPaint;
    FrameLayout.LayoutParams this_params;
    int paramwidth, paramHeight;
    Point viewCenter;
    int margin;
    /**
     * preLength, preScaleX, preScaleY, preRotate and preDegree hold the scale-handle gesture's
     * starting state, captured on ACTION_DOWN and zeroed on ACTION_UP.
     */
    float preScale, preDegree, preLength, preScaleX, preScaleY, preRotate, preLengthX, preLengthY;
    Activity activity;
    int Width;
    int Height;

    public StickerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The only constructor that stores an activity and size; the other two leave activity null and
     * Width and Height at zero.
     */
    public StickerView1(Context context, int width, int height, Activity activity) {
        super(context);
        this.activity = activity;
        Width = width;
        Height = height;
        init(context);
        Log.e("stickerView", "" + getMainView());

    }

    public StickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the four children in z-order (main view, border, scale handle, delete handle), so the
     * handles draw above the content; the string tags set here are what mTouchListener compares
     * against, so renaming one breaks its branch.
     */
    private void init(Context context) {
        this.border = new Rect();
        this.borderPaint = new Paint();
        this.iv_border = new BorderView(context);
        this.iv_scale = new ImageView(context);
        this.iv_delete = new ImageView(context);
        iv_scale.setImageResource(R.drawable.scale);
        iv_delete.setImageResource(R.drawable.remove);

        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");

        int buttonSize = convertDpToPixel(BUTTON_SIZE_DP, getContext());
        // Half a button is inset on every side of the main view, leaving room for the corner
        // handles; e.g. 15 dp at 480 dpi is 45 px, giving a margin of 22 px after integer
        // division.
        margin = buttonSize / 2;

        LayoutParams mainViewParams = new LayoutParams(200, 150);


        mainViewParams.setMargins(margin, margin, margin, margin);
        LayoutParams iv_border_params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams iv_scale_params = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        // Bottom-right and top-left gravity pin the two handles to opposite corners of this
        // layout.
        iv_scale_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        LayoutParams iv_delete_params = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        iv_delete_params.gravity = Gravity.TOP | Gravity.LEFT;
        this.addView(getMainView(), mainViewParams);
        this.addView(iv_border, iv_border_params);
        this.addView(iv_scale, iv_scale_params);
        this.addView(iv_delete, iv_delete_params);
        this.setOnTouchListener(mTouchListener);
        // The same listener is attached to the container and to the scale handle; the delete
        // handle only needs a click.
        iv_scale.setOnTouchListener(mTouchListener);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the sticker from whatever ViewGroup holds it; if it is already detached,
                // the click does nothing.
                if (StickerView1.this.getParent() != null) {
                    ((ViewGroup) StickerView1.this.getParent()).removeView(StickerView1.this);
                }
            }
        });

        // Leaves the border view visible but painted transparent, with both handles hidden, until
        // the first drag ends.
        setControlItemsHidden(true);
        showBorderView();
    }


    public boolean isFlip() {
        // Counts as flipped only when rotationY is exactly -180; 180 or any other angle returns
        // false.
        return getMainView().getRotationY() == -180;
    }

    /**
     * Subclasses supply the content view here; init adds whatever this returns as the first child,
     * sized 200 by 150 px.
     */
    protected View getMainView() {
        return null;
    }

    // angle in degrees (0..360) of the touched point around the given center
    private double coordinateToDegree(float touchX, float touchY, float centerX, float centerY) {
        // Offsets from the center; since screen y grows downward, angles increase clockwise on
        // screen. Example: touch (10, 10) from center gives atan(1) = 45; (-10, 10) gives 180 +
        // atan(-1) = 135; (10, -10) gives 360 - 45 = 315.
        float x = touchX - centerX, y = touchY - centerY;
        if (x > 0 && y == 0)
            return 0;
        else if (x > 0 && y > 0)
            return Math.toDegrees(Math.atan(y / x));
        else if (x == 0 && y > 0)
            return 90;
        else if (x < 0 && y > 0)
            return 180 + Math.toDegrees(Math.atan(y / x));
        else if (x < 0 && y == 0)
            return 180;
        else if (x < 0 && y < 0)
            return 180 + Math.toDegrees(Math.atan(y / x));
        else if (x == 0 && y < 0)
            return 270;
        else if (x > 0 && y < 0)
            return 360 + Math.toDegrees(Math.atan(y / x));


        // Reached only when the touch equals the center, where 0/0 makes atan return NaN.
        return Math.toDegrees(Math.atan(y / x));
    }

    protected void onScaling(boolean scaleUp) {
    }


    protected void onRotating() {
    }

    public class BorderView extends View {
        public BorderView(Context context) {
            super(context);
            // Writes the outer class's margin with the same half-button value that init computes.
            margin = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paramwidth = getMainView().getRight() + getMainView().getRight();
            paramHeight = getMainView().getBottom() + getMainView().getBottom();
            // Resizes this border view to reach 20 px past the main view's right and bottom edges,
            // so its canvas covers the outlined rect; this is recomputed on every draw.
            this_params = new FrameLayout.LayoutParams(getMainView().getRight() + 20, getMainView().getBottom() + 20);
            this.setLayoutParams(this_params);
            // The outline copies the main view's bounds within this layout, which are already
            // offset by margin.
            border.left = getMainView().getLeft();
            border.top = getMainView().getTop();
            border.right = getMainView().getRight();
            border.bottom = getMainView().getBottom();

            borderPaint.setAntiAlias(true);
            borderPaint.setDither(true);
            borderPaint.setStrokeWidth(4f);
            // Any value other than the exact TRANSPARENT string draws a white stroke.
            if (color.equals("TRANSPARENT")) {
                borderPaint.setColor(Color.TRANSPARENT);
            } else {
                borderPaint.setColor(Color.WHITE);
            }
            borderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(border, borderPaint);
        }
    }

    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            iv_border.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            // Moving away from TRANSPARENT makes BorderView draw a white outline on its next draw.
            color = "#ff7b07";
            iv_border.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }

    }

    public void showBorderView() {
        // Keeps the border view laid out and visible but painted transparent, so the outline
        // vanishes without hiding the view.
        color = "TRANSPARENT";
        iv_border.setVisibility(VISIBLE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private OnTouchListener mTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Branches on tag: the container tag drags, and the scale-handle tag scales and
            // rotates; any other view falls through and the event is still consumed.
            if (v.getTag().equals("DraggableViewGroup")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MainActivity.changeData();

                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Handles and outline hide while dragging and come back on ACTION_UP.
                        setControlItemsHidden(true);
                        MainActivity.changeData();
                        // Delta from the previous event, not from the gesture start; e.g. down at
                        // x 100 then a move to 130 shifts the view 30 px right and makes 130 the
                        // new origin.
                        float offsetX = event.getRawX() - move_orgX;
                        float offsetY = event.getRawY() - move_orgY;
                        StickerView1.this.setX(StickerView1.this.getX() + offsetX);
                        StickerView1.this.setY(StickerView1.this.getY() + offsetY);
                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        setControlItemsHidden(false);
                        break;
                }
            } else if (v.getTag().equals("iv_scale")) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        v.setPressed(true);
                        Rect rect = new Rect();
                        // The center comes from the on-screen visible rect, so it shares the
                        // coordinate space of getRawX and getRawY; e.g. left 100 and right 300
                        // give x 200.
                        StickerView1.this.getGlobalVisibleRect(rect);
                        if (viewCenter == null) {
                            viewCenter = new Point();
                        }

                        viewCenter.set((rect.right + rect.left) / 2,
                                (rect.top + rect.bottom) / 2);

                        float[] point = new float[]{event.getRawX(), event.getRawY()};

                        //the vector from the view center to the touched point(pre and post)
                        preLength = (float) Math.sqrt(Math.pow(viewCenter.x - point[0], 2) +
                                Math.pow(viewCenter.y - (point[1]), 2));

                        // Baselines let each move scale relative to the gesture start rather than
                        // compounding frame by frame.
                        preScaleX = StickerView1.this.getScaleX();
                        preScaleY = StickerView1.this.getScaleY();

                        preRotate = (float) coordinateToDegree(point[0], point[1],
                                viewCenter.x, viewCenter.y);

                        preDegree = StickerView1.this.getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        float[] pointer = new float[]{event.getRawX(), event.getRawY()};
                        // A null center means no ACTION_DOWN since the last ACTION_UP, so the move
                        // is ignored.
                        if (viewCenter != null) {
                            //the vector from the view center to the touched point(pre and post)
                            float length = (float) Math.sqrt(Math.pow(viewCenter.x - pointer[0], 2) +
                                    Math.pow(viewCenter.y - (pointer[1]), 2));

                            // Scale follows the pointer's distance from the center; e.g. preLength
                            // 100, length 150 and preScaleX 1 give 1.5.
                            float scaleX = (length / preLength) * preScaleX;
                            float scaleY = (length / preLength) * preScaleY;

                            // Angle swept since ACTION_DOWN; e.g. a start at 45 and a current
                            // angle of 90 add 45 degrees to the rotation held at the start.
                            float degree = (float) coordinateToDegree(pointer[0],
                                    pointer[1], viewCenter.x, viewCenter.y) - preRotate;

                            // Clamps to the limits declared on StickerView, not to this class's
                            // own static fields.
                            if (scaleX >= StickerView.maxScale) {
                                scaleX = StickerView.maxScale;
                            }
                            if (scaleY >= StickerView.maxScale)
                                scaleY = StickerView.maxScale;
                            if (scaleX <= StickerView.minScale) {
                                scaleX = StickerView.minScale;
                            }
                            if (scaleY <= StickerView.minScale)
                                scaleY = StickerView.minScale;


                            // Scale is applied only while both axes stay strictly inside the
                            // limits; once either reaches a limit the view keeps its last scale,
                            // while rotation still updates.
                            if (scaleX != StickerView.maxScale && scaleY != StickerView.maxScale
                                    && scaleX != StickerView.minScale && scaleY != StickerView.minScale) {
                                StickerView1.this.setScaleX(scaleX);
                                StickerView1.this.setScaleY(scaleY);
                            }
                            StickerView1.this.setRotation(degree + preDegree);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (viewCenter != null) {
                            viewCenter = null;
                        }
                        // Clears the baseline so the next gesture must begin from a fresh
                        // ACTION_DOWN.
                        preLength = 0;
                        preScaleX = preScaleY = preRotate = preDegree = 0;
                        v.setPressed(false);
                        break;
                }
            }

            // Consuming every event keeps the MOVE and UP events coming to this listener.
            return true;
        }
    };

    private static int convertDpToPixel(float dp, Context context) {
        // densityDpi over DENSITY_DEFAULT (160) gives the scale factor; e.g. 15 dp at 320 dpi is
        // 30 px, and the cast truncates any fraction.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float px = dp * (density / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;

    }

}
