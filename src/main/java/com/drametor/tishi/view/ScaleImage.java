/*
 * Turns a drag on the handle into a series of small steps in screen pixels. ACTION_DOWN records
 * the raw finger position and stops the parent from taking over the touch. Each ACTION_MOVE
 * reports the difference from the last recorded point and then records the new one. lastX and
 * lastY are the only state carried between events.
 */
package com.drametor.tishi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Drag handle that resizes the floating prompter: every move reports how far the finger went since
 * the previous event.
 */
public class ScaleImage extends AppCompatImageView {

    /**
     * Receives the step since the previous event, in pixels, with negative values meaning left or
     * up, and the event itself.
     */
    public interface OnScaledListener {
        void onScaled(float x, float y, MotionEvent event);
    }

    private OnScaledListener onScaledListener;
    /**
     * Only meaningful after an ACTION_DOWN has set it.
     */
    private float lastX;
    private float lastY;

    public ScaleImage(Context context) {
        super(context);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScaledListener(OnScaledListener listener) {
        this.onScaledListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so the reference point does not shift when
                // the handle moves with the window it resizes.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // The float's own drag must not take over while the handle is held.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: DOWN at (200, 200) then MOVE at (170, 240) reports dx -30 and dy 40.
                // The next move is measured from (170, 240).
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (onScaledListener != null) onScaledListener.onScaled(dx, dy, event);
                break;
            default:
                break;
        }
        // Claiming every event, including DOWN, is what keeps the MOVE events coming to this view.
        return true;
    }
}
