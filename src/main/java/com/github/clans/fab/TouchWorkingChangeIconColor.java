package com.github.clans.fab;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tints an ImageView with colorHover while a touch is down and with colorNormal on release or
 * cancel. The view passed to onTouch must be an ImageView, or the cast throws.
 */
public class TouchWorkingChangeIconColor implements View.OnTouchListener {
    private int colorNormal;
    private int colorHover;


    public TouchWorkingChangeIconColor(int colorNormal, int colorHover) {
        this.colorNormal = colorNormal;
        this.colorHover = colorHover;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageView) view).setColorFilter(colorHover, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ((ImageView) view).setColorFilter(colorNormal, PorterDuff.Mode.SRC_ATOP);
                break;

        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    /**
     * Applies the normal tint at once, so the icon looks right before the first touch.
     */
    public void setColorView(ImageView imageView) {
        imageView.setColorFilter(colorNormal, PorterDuff.Mode.SRC_ATOP);
        imageView.setOnTouchListener(this);
    }
}
