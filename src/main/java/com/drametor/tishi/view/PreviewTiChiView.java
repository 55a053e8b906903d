/*
 * Draws a script's content as a StaticLayout shifted up by offset pixels, driven by two runnables
 * posted on the view: countDownTask ticks once a second while countDown is above zero, then hands
 * over to frameTask, which advances offset by elapsed time about every 16 ms until maxOffset is
 * reached. play, pause, reset and the tap handler start and stop these runnables and report
 * playing to the callback. applyConfig and onSizeChanged keep the reading position as a percentage
 * across layout rebuilds. All settings are read from App.appConfig when used.
 */
package com.drametor.tishi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.bean.TichiItem;
import com.drametor.tishi.data.AppConfig;

/**
 * The prompter: shows a script's text, counts down AppConfig.countDownTime seconds, then scrolls
 * the text upwards at AppConfig.speed (speed / 15 dp per second). A tap plays or pauses. The text
 * is drawn in the theme's text colour and size, mirrored when AppConfig.isMirror, and turned a
 * quarter clockwise when the layout sets rotateText (the landscape float).
 */
public class PreviewTiChiView extends View {

    public interface PreviewCallBack {
        void onStateChanged(boolean playing);

        void onFrameDrawn();
    }

    /**
     * step scales movement by the real elapsed time, so a late frame does not slow the scroll.
     */
    private static final long FRAME_MS = 16;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean rotateText;
    private final int touchSlop;
    private TichiItem tichiItem;
    private StaticLayout textLayout;
    private PreviewCallBack callBack;
    /** How far the text has moved up, in px. */
    private float offset;
    private boolean playing;
    private int countDown;
    private long lastFrameTime;
    private float downX;
    private float downY;

    /**
     * step posts this runnable again until the scroll ends or is stopped.
     */
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    /**
     * With a countdown of 3 the view shows 3, then 2 and 1, and frames start when it reaches 0,
     * about 3 seconds after play.
     */
    private final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            countDown--;
            invalidate();
            if (countDown > 0) {
                postDelayed(this, 1000);
            } else {
                startFrames();
            }
        }
    };

    public PreviewTiChiView(Context context) {
        this(context, null);
    }

    public PreviewTiChiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreviewTiChiView);
        rotateText = a.getBoolean(R.styleable.PreviewTiChiView_rotateText, false);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        countPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        // Width is still 0 here, so the first layout is built 1 px wide; onSizeChanged rebuilds it
        // at the real width.
        applyConfig();
    }

    public AppConfig getConfig() {
        return App.appConfig;
    }

    public void setCallBack(PreviewCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows another script from its start, paused.
     */
    public void setTichiItem(TichiItem item) {
        this.tichiItem = item;
        textLayout = null;
        reset();
    }

    public TichiItem getTichiItem() {
        return tichiItem;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCountDown() {
        return countDown;
    }

    /**
     * Seconds left before the text starts moving; 0 when no countdown runs.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
        invalidate();
    }

    /**
     * Reading progress, 0..100.
     */
    public int getScrollPercent() {
        float max = maxOffset();
        if (max <= 0) return 0;
        // Example: offset 500 against a maximum of 2000 gives 25.
        return Math.round(offset * 100 / max);
    }

    public void setScrollPercent(int percent) {
        percent = Math.max(0, Math.min(100, percent));
        offset = maxOffset() * percent / 100f;
        invalidate();
    }

    /**
     * Plays when paused (from the start: after the countdown) and pauses when playing.
     */
    public void playPre() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        ensureLayout();
        if (offset >= maxOffset()) offset = 0;
        playing = true;
        notifyState();
        int seconds = getConfig().getCountDownTime();
        // The countdown runs only from the very top; resuming mid-text moves at once. The number
        // shows immediately and the first tick comes a second later.
        if (offset == 0 && seconds > 0) {
            countDown = seconds;
            invalidate();
            removeCallbacks(countDownTask);
            postDelayed(countDownTask, 1000);
        } else {
            startFrames();
        }
    }

    public void pause() {
        // stopTasks clears playing first, so the callback is told false.
        stopTasks();
        countDown = 0;
        invalidate();
        notifyState();
    }

    /**
     * Starts the text over from its beginning; a running scroll plays on from there (after the
     * countdown), a paused one stays paused.
     */
    public void restartScroll() {
        boolean wasPlaying = playing;
        reset();
        if (wasPlaying) play();
    }

    /**
     * Stops and rewinds, and reads the config again (mirror, colours, size).
     */
    public void reset() {
        stopTasks();
        countDown = 0;
        offset = 0;
        // The percentage applyConfig saves is taken after offset is zeroed, so the rewound
        // position stays at the start.
        applyConfig();
        notifyState();
    }

    /**
     * Takes up the theme's text colour and the text size, keeping the reading position.
     */
    public void refreshStyle() {
        applyConfig();
    }

    /**
     * Reads the text size again, keeping the reading position.
     */
    public void reloadConfig() {
        applyConfig();
    }

    private void applyConfig() {
        AppConfig config = getConfig();
        // Saved before the rebuild and restored after: at 50% with a maximum of 1000 px the offset
        // is 500; if a larger size raises the maximum to 2000 px, it becomes 1000.
        int percent = getScrollPercent();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getTextSize(),
                getResources().getDisplayMetrics());
        textPaint.setColor(config.getTextColor());
        textPaint.setTextSize(size);
        countPaint.setColor(config.getTextColor());
        countPaint.setTextSize(size * 3);
        // Dropping the layout forces a rebuild, since ensureLayout alone only rebuilds when the
        // width changes, not the paint.
        textLayout = null;
        ensureLayout();
        setScrollPercent(percent);
    }

    private int textWidth() {
        // Rotated text runs along the view's height, so width and height swap roles; the floor of
        // 1 keeps StaticLayout's width positive.
        int w = rotateText ? getHeight() : getWidth();
        return Math.max(1, w - getPaddingLeft() - getPaddingRight());
    }

    private int viewportHeight() {
        return rotateText ? getWidth() : getHeight();
    }

    private void ensureLayout() {
        if (textLayout != null && textLayout.getWidth() == textWidth()) return;
        // A missing item or content gives an empty text, whose single line has top 0, so maxOffset
        // is 0 and nothing scrolls.
        String text = tichiItem == null || tichiItem.getContent() == null ? "" : tichiItem.getContent();
        textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, 1.3f)
                .build();
    }

    /**
     * The scroll ends when the last line reaches the top.
     */
    private float maxOffset() {
        if (textLayout == null || textLayout.getLineCount() == 0) return 0;
        int last = textLayout.getLineCount() - 1;
        // Example: with the last line's top at 1800 px, playing stops once the text has moved 1800
        // px, the last line then at the top padding.
        return Math.max(0, textLayout.getLineTop(last));
    }

    private void startFrames() {
        removeCallbacks(frameTask);
        lastFrameTime = SystemClock.uptimeMillis();
        postDelayed(frameTask, FRAME_MS);
    }

    private void step() {
        // A frame left posted after a pause, or arriving during a countdown, does nothing.
        if (!playing || countDown > 0) return;
        long now = SystemClock.uptimeMillis();
        float dpPerSecond = getConfig().getSpeed() / 15f;
        float pxPerSecond = dpPerSecond * getResources().getDisplayMetrics().density;
        // With speed 150 at density 3 the text moves 10 dp, 30 px, a second; a 16 ms gap adds 0.48
        // px.
        offset += pxPerSecond * (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        float max = maxOffset();
        if (offset >= max) {
            offset = max;
            playing = false;
            notifyState();
        } else {
            postDelayed(frameTask, FRAME_MS);
        }
        invalidate();
        if (callBack != null) callBack.onFrameDrawn();
    }

    private void stopTasks() {
        removeCallbacks(frameTask);
        removeCallbacks(countDownTask);
        playing = false;
    }

    private void notifyState() {
        if (callBack != null) callBack.onStateChanged(playing);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int percent = getScrollPercent();
        ensureLayout();
        setScrollPercent(percent);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted runnables so none runs on a detached view.
        stopTasks();
        countDown = 0;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureLayout();
        int w = rotateText ? getHeight() : getWidth();
        int h = viewportHeight();
        canvas.save();
        if (rotateText) {
            // Moving the origin to the right edge and turning 90 degrees clockwise makes the
            // drawing's x run down the view, so the drawn area is getHeight wide and getWidth
            // tall, matching w and h.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        if (getConfig().isMirror()) {
            // Flips left to right about the centre of that area, after any rotation.
            canvas.scale(-1f, 1f, w / 2f, h / 2f);
        }
        canvas.save();
        // The clip is set in viewport coordinates before the shift by offset moves the text up.
        canvas.clipRect(0, 0, w, h);
        canvas.translate(getPaddingLeft(), getPaddingTop() - offset);
        textLayout.draw(canvas);
        canvas.restore();
        if (countDown > 0) {
            // ascent is negative, so this puts the digits' vertical middle on the centre line.
            float y = h / 2f - (countPaint.descent() + countPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(countDown), w / 2f, y, countPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed; an up within touchSlop of the down on both axes counts as a
        // tap, and a drag does nothing. Coordinates are the view's own, unrotated.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // super runs any click listener and the accessibility event before the tap toggles play.
        super.performClick();
        playPre();
        return true;
    }
}
