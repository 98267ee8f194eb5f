/*
 * Builds a draggable sticker: a FrameLayout holding a subclass-supplied content view, an outline
 * view, and scale, delete and edit handles on three corners. One touch listener serves both the
 * group and the scale handle and tells them apart by tag. Dragging the group moves it by raw
 * screen deltas. Dragging the scale handle scales and rotates the whole group around its on-screen
 * centre, within minScale and maxScale. The shared color string decides whether BorderView strokes
 * the content bounds in white or transparently.
 */
package com.zalratec.fix.chalkboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StickerView extends FrameLayout {

    /**
     * Read on every scale-handle move; being public and static, a change applies to all stickers.
     */
    public static float minScale = 0.4f;
    public static float maxScale = 2.5f;

    public static float photo_minScale = 0.25f;
    Rect border;
    Paint borderPaint;


    /**
     * True only when the content view's Y rotation is exactly -180; any other angle, including
     * 180, reads as not flipped.
     */
    public boolean isFlip() {
        return getMainView().getRotationY() == -180;
    }

    /**
     * Last raw touch position of a group drag, refreshed on each move so that each move applies
     * only the step since the previous event.
     */
    private float move_orgX = -1;
    private float move_orgY = -1;

    FrameLayout.LayoutParams this_params;


    /**
     * Scale-handle gesture state, captured on down and reset on up: group centre, touch distance,
     * scales, touch angle and rotation.
     */
    Point viewCenter;
    float preLength, preScaleX, preScaleY, preRotate, preDegree;

    /**
     * Handles are 20 dp squares; half of that becomes the content margin, so each handle sits over
     * a corner of the content.
     */
    private static final int BUTTON_SIZE_DP = 20;
    private static final int SELF_SIZE_DP = 100;


    private BorderView iv_border;
    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_edit;


    /**
     * BorderView only checks for "TRANSPARENT"; any other value, such as the "#ffffff" set when
     * the controls are shown, draws a white outline.
     */
    String color = "TRANSPARENT";

    int paramwidth, paramHeight, margin;

    int Width;
    int Height;

    /**
     * activity must be assigned before init, which asks its window manager for the display size.
     */
    public StickerView(Context context, int screenwidth, int screenheight, Activity activity) {
        super(context);

        this.activity = activity;

        Width = screenwidth;
        Height = screenheight;



        init(context);

        Log.e("stickerView", "" + getMainView());
       // Starts the whole group, handles included, at twice its laid-out size; the scale handle
       // later multiplies from this value.
       setScaleX(2.0f);
       setScaleY(2.0f);


    }



    /**
     * The attribute constructors cast context to Activity, so inflating with any other Context
     * throws ClassCastException; Width and Height stay 0 here.
     */
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        init(context);

        setScaleX(2f);
       setScaleY(2f);

    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        init(context);
        setScaleX(2f);
       setScaleY(2f);
    }

    Activity activity;

    private void init(Context context) {

        border = new Rect();
        borderPaint = new Paint();

        iv_border = new BorderView(context);

        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);

        iv_edit = new ImageView(context);

        iv_scale.setImageResource(R.drawable.scale);
        iv_delete.setImageResource(R.drawable.remove);

        iv_edit.setImageResource(R.drawable.edit);

        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");

        iv_delete.setTag("iv_delete");

        iv_edit.setTag("iv_edit");

        // Local value that shadows the margin field; e.g. 20 dp at 480 dpi is 60 px, giving 30 px
        // on each side.
        int margin = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // main view is sized from the screen width, the stored sizes stay as passed in
        int screenWidth = size.x;
        // Integer division happens first, e.g. a width of 1082 gives 216 * 2 = 432 px for both
        // sides of the square content view.
        LayoutParams mainViewParams = new LayoutParams(screenWidth/5*2, screenWidth/5*2);

        mainViewParams.setMargins(margin, margin, margin, margin);

        FrameLayout.LayoutParams iv_border_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams iv_scale_params = new FrameLayout.LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));

        iv_scale_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        FrameLayout.LayoutParams iv_delete_params = new FrameLayout.LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        iv_delete_params.gravity = Gravity.TOP | Gravity.LEFT;

        FrameLayout.LayoutParams iv_edit_params = new FrameLayout.LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        iv_edit_params.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // add all the view
        addView(getMainView(), mainViewParams);
        addView(iv_border, iv_border_params);
        addView(iv_scale, iv_scale_params);

        addView(iv_delete, iv_delete_params);

        addView(iv_edit, iv_edit_params);

        // onTouch branches on the tags set above, so those tags and the checks there must stay in
        // step.
        setOnTouchListener(mTouchListener);

        iv_scale.setOnTouchListener(mTouchListener);

        iv_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap after removal finds no parent and does nothing.
                if (StickerView.this.getParent() != null) {
                    ((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);
                }
            }
        });

        iv_edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        setControlItemsHidden(false);
    }


    private OnTouchListener mTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // get the view tag
            StickerView mainView = StickerView.this;
            // Only the group and the scale handle get this listener, and both carry String tags,
            // so the cast holds.
            String tag = (String) v.getTag();
            if (tag.equals("DraggableViewGroup")) {
                // drag the sticker
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        setControlItemsHidden(false);
                        break;
                    case MotionEvent.ACTION_DOWN:

                        MainActivity.changeData();

                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:

                        MainActivity.changeData();

                        setControlItemsHidden(true);

                        // Raw coordinates are screen-based and stay valid while the view itself
                        // moves; e.g. a last position of (100, 200) and a current one of (110,
                        // 195) shift the sticker by +10 in x and -5 in y.
                        float offsetX = event.getRawX() - move_orgX;
                        float offsetY = event.getRawY() - move_orgY;

                        mainView.setX(mainView.getX() + offsetX);
                        mainView.setY(mainView.getY() + offsetY);

                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();
                        break;

                }

            } else if (tag.equals("iv_scale")) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);

                        Rect rect = new Rect();
                        float[] location = {
                                event.getRawX(),
                                event.getRawY()
                        };

                        // The centre comes from the group's visible rectangle in window
                        // coordinates and is computed once per gesture, then reused for every
                        // move.
                        mainView.getGlobalVisibleRect(rect);
                        if (viewCenter == null)
                            viewCenter = new Point();

                        viewCenter.set(
                                (rect.right + rect.left) / 2
                                , (rect.top + rect.bottom) / 2);

                        // Example: centre (500, 500) and touch (600, 500) give preLength 100 and
                        // preRotate 0.
                        preLength = (float) Math.sqrt(
                                Math.pow(viewCenter.x - location[0], 2)
                                        + Math.pow(viewCenter.y - location[1], 2)
                        );
                        preScaleX = mainView.getScaleX();
                        preScaleY = mainView.getScaleY();

                        preRotate = (float) coordinateToDegree(location[0], location[1], viewCenter.x, viewCenter.y);
                        preDegree = mainView.getRotation();

                        break;

                    case MotionEvent.ACTION_MOVE:
                        location = new float[]{
                                event.getRawX(),
                                event.getRawY()
                        };

                        // A move without a preceding down on the handle finds viewCenter null and
                        // changes nothing.
                        if (viewCenter != null) {
                            float newLength = (float) Math.sqrt(
                                    Math.pow(viewCenter.x - location[0], 2)
                                            + Math.pow(viewCenter.y - location[1], 2));

                            // Scale follows the ratio of distances from the centre: moving that
                            // touch to (500, 650) gives newLength 150, so each axis becomes 1.5
                            // times its value at down; the angle becomes 90, so the rotation grows
                            // by 90 degrees.
                            float scaleX = newLength / preLength * preScaleX;
                            float scaleY = newLength / preLength * preScaleY;

                            double tmpRotate = coordinateToDegree(location[0], location[1], viewCenter.x, viewCenter.y);
                            float deltaRotate = (float) tmpRotate - preRotate;

                            float newRotate = preDegree + deltaRotate;

                            // Clamping turns any value beyond a limit into exactly that limit, and
                            // the check below then rejects it, so stretching past a limit keeps
                            // the last applied scale while the rotation still follows the finger.
                            scaleX = scaleX >= maxScale ? maxScale : scaleX;
                            scaleY = scaleY >= maxScale ? maxScale : scaleY;

                            scaleX = scaleX <= minScale ? minScale : scaleX;
                            scaleY = scaleY <= minScale ? minScale : scaleY;

                            // scale is only applied while neither axis sits at a limit
                            if (scaleX != maxScale && scaleY != maxScale
                                    && scaleX != minScale && scaleY != minScale) {
                                mainView.setScaleX(scaleX);
                                mainView.setScaleY(scaleY);
                            }

                            mainView.setRotation(newRotate);
                        }

                        break;

                    case MotionEvent.ACTION_UP:

                        if (viewCenter != null) {
                            viewCenter = null;
                        }
                        preLength = preScaleX = preScaleY = preRotate = preDegree = 0;
                        v.setPressed(false);
                        break;
                }

            }

            // Consuming every event keeps the move and up events coming to this listener after a
            // down.
            return true;
        }
    };

    /**
     * Returns the touch's angle around the centre in 0 to 360 degrees, clockwise on screen because
     * y grows downward; e.g. delta (-10, 10) gives -45 + 180 = 135 and delta (10, -10) gives -45 +
     * 360 = 315. For finite input, only both deltas being zero reaches the last branch, where 0/0
     * makes the result NaN.
     */
    private double coordinateToDegree(float touchX, float touchY, float centerX, float centerY) {

        float delta_x = touchX - centerX;
        float delta_y = touchY - centerY;
        double degrees;

        if (delta_x > 0 && delta_y == 0) {
            degrees = 0;
        } else if (delta_x > 0 && delta_y > 0) {
            degrees = Math.toDegrees(Math.atan(delta_y / delta_x));
        } else if (delta_x == 0 && delta_y > 0) {
            degrees = 90;
        } else if (delta_x < 0 && delta_y > 0) {
            degrees = Math.toDegrees(Math.atan(delta_y / delta_x)) + 180;
        } else if (delta_x < 0 && delta_y == 0) {
            degrees = 180;
        } else if (delta_x < 0 && delta_y < 0) {
            degrees = Math.toDegrees(Math.atan(delta_y / delta_x)) + 180;
        } else if (delta_x == 0 && delta_y < 0) {
            degrees = 270;
        } else if (!(delta_x <= 0) && !(delta_y >= 0)) {
            degrees = Math.toDegrees(Math.atan(delta_y / delta_x)) + 360;
        } else {
            degrees = Math.toDegrees(Math.atan(delta_y / delta_x));
        }

        return degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }

    /**
     * INVISIBLE keeps the controls in the layout, so hiding them during a drag does not resize or
     * shift the group; hiding leaves color unchanged.
     */
    public void setControlItemsHidden(boolean isHidden) {

        if (isHidden) {
            iv_border.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);

            iv_delete.setVisibility(View.INVISIBLE);

            iv_edit.setVisibility(View.INVISIBLE);
        } else {
            color = "#ffffff";
            iv_border.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.VISIBLE);

            iv_delete.setVisibility(View.VISIBLE);

            iv_edit.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the outline view but makes it stroke transparently, and leaves the handles' visibility
     * as it is.
     */
    public void showBorderView() {
        color = "TRANSPARENT";
        iv_border.setVisibility(View.VISIBLE);
    }

    /**
     * Scales by densityDpi / 160 and truncates, e.g. 20 dp at 320 dpi gives 40 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * init adds what this returns and BorderView reads its bounds on every draw, so an override
     * must return a non-null view and the same one each time.
     */
    protected View getMainView() {
        return null;
    }

    protected void onRotating() {

    }

    protected void onScaling(boolean scaleUp) {

    }

    /**
     * An inner class, so it can draw with the outer border, borderPaint and color fields.
     */
    public class BorderView extends View {
        public BorderView(Context context) {
            super(context);
            margin = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paramwidth = getMainView().getRight() + getMainView().getRight();
            paramHeight = getMainView().getBottom() + getMainView().getBottom();
            // The outline view sizes itself from the content's right and bottom edges plus 10 px
            // so that it covers the rectangle it strokes; e.g. content at margin 30 and 432 px
            // wide gives a 472 px square.
            this_params = new FrameLayout.LayoutParams(getMainView().getRight() + 10,
                    getMainView().getBottom() + 10);
            this.setLayoutParams(this_params);
            // The content's bounds are in the group's coordinates, which match this view's own
            // because it sits at the group's top-left.
            border.left = getMainView().getLeft();
            border.top = getMainView().getTop();
            border.right = getMainView().getRight();
            border.bottom = getMainView().getBottom();

            borderPaint.setAntiAlias(true);
            borderPaint.setDither(true);
            borderPaint.setStrokeWidth(2);

            if (color.equals("TRANSPARENT"))
                borderPaint.setColor(Color.TRANSPARENT);
            else
                borderPaint.setColor(Color.WHITE);

            borderPaint.setStyle(Paint.Style.STROKE);

            canvas.drawRect(border, borderPaint);
        }
    }


}
