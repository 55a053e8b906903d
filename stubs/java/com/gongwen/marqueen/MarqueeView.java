// Stand-in for the marqueen library's MarqueeView (not served): a flipper that shows its factory's item views in turn, sliding up every 3 s.
package com.gongwen.marqueen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import java.util.List;

public class MarqueeView<T extends View, E> extends ViewAnimator {
    private static final long FLIP_INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
            }
            handler.postDelayed(this, FLIP_INTERVAL_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors fix the flip interval at 3 s and the slides at 500 ms, and the attributes
     * reach ViewAnimator only; the library's view reads its interval and animations from layout
     * attributes.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        factory.attach(this);
    }

    public void startFlipping() {
        handler.removeCallbacks(flip);
        handler.postDelayed(flip, FLIP_INTERVAL_MS);
    }

    public void stopFlipping() {
        handler.removeCallbacks(flip);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlipping();
        super.onDetachedFromWindow();
    }

    void showViews(List<T> views) {
        removeAllViews();
        for (T view : views) {
            addView(view);
        }
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
