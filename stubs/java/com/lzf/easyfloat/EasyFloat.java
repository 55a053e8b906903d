// Stand-in for EasyFloat (not served): floating windows added through the WindowManager by tag, placed by gravity or location, draggable.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class EasyFloat {
    private static final String TAG = "EasyFloat";
    private static final Map<String, FloatWindow> floats = new LinkedHashMap<>();
    private static int startedActivities;
    private static boolean debug;

    /** Follows the app's activities, so floats shown only in the background can hide and show. */
    public static void init(Application application, boolean isDebug) {
        debug = isDebug;
        // A new app process starts with no floats and no started activity.
        floats.clear();
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                refreshVisibility();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities = Math.max(0, startedActivities - 1);
                refreshVisibility();
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismissAppFloat(String tag) {
        FloatWindow window = floats.remove(tag);
        if (window != null) {
            // The view is removed at once, with no exit animation, whereas the library plays the
            // float's exit animation before removing it.
            window.windowManager.removeView(window.root);
            if (debug) Log.d(TAG, "dismissed float " + tag);
        }
    }

    private static void refreshVisibility() {
        for (FloatWindow window : floats.values()) {
            window.updateVisibility();
        }
    }

    public static final class Builder {
        final Context context;
        String tag = "default";
        ShowPattern showPattern = ShowPattern.ALL_TIME;
        SidePattern sidePattern;
        int gravity = Gravity.START | Gravity.TOP;
        int offsetX;
        int offsetY;
        boolean hasLocation;
        int locationX;
        int locationY;
        boolean dragEnable = true;
        boolean widthMatch;
        boolean heightMatch;
        DefaultAnimator animator;
        AppFloatDefaultAnimator appFloatAnimator;
        int layoutId;
        OnInvokeView invokeView;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity) {
            return setGravity(gravity, 0, 0);
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** A fixed top-left position; it wins over the gravity. */
        public Builder setLocation(int x, int y) {
            this.hasLocation = true;
            this.locationX = x;
            this.locationY = y;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setAnimator(DefaultAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setAppFloatAnimator(AppFloatDefaultAnimator appFloatAnimator) {
            this.appFloatAnimator = appFloatAnimator;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Adds the float unless one with this tag is already shown or overlays are not allowed. */
        public void show() {
            if (floats.containsKey(tag)) {
                Log.w(TAG, "a float tagged " + tag + " is already shown");
                return;
            }
            // Without overlay permission the float is only skipped with a warning, whereas the
            // library asks the user for the permission.
            if (!PermissionUtils.checkPermission(context)) {
                Log.w(TAG, "no overlay permission, float " + tag + " not shown");
                return;
            }
            new FloatWindow(this).add();
        }
    }

    static final class FloatWindow {
        final Builder config;
        final WindowManager windowManager;
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final FloatLayout root;

        FloatWindow(Builder config) {
            this.config = config;
            this.windowManager = (WindowManager) config.context.getSystemService(Context.WINDOW_SERVICE);
            this.root = new FloatLayout(config.context, this);
        }

        void add() {
            params.type = Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.START | Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.width = config.widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = config.heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            root.setTag(config.tag);
            LayoutInflater.from(config.context).inflate(config.layoutId, root, true);
            if (config.invokeView != null) {
                config.invokeView.invoke(root);
            }
            place();
            floats.put(config.tag, this);
            windowManager.addView(root, params);
            updateVisibility();
            Animator enter = config.appFloatAnimator != null ? config.appFloatAnimator.enterAnim(root)
                    : config.animator != null ? config.animator.enterAnim(root, config.sidePattern) : null;
            if (enter != null) {
                enter.start();
            }
            if (debug) Log.d(TAG, "shown float " + config.tag + " at " + params.x + "," + params.y);
        }

        /** Measures the content and sets the window position from the location or the gravity. */
        private void place() {
            DisplayMetrics screen = config.context.getResources().getDisplayMetrics();
            if (config.hasLocation) {
                params.x = config.locationX;
                params.y = config.locationY;
                return;
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, config.widthMatch ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, config.heightMatch ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            int freeX = screen.widthPixels - root.getMeasuredWidth();
            int freeY = screen.heightPixels - root.getMeasuredHeight();
            int absolute = Gravity.getAbsoluteGravity(config.gravity, View.LAYOUT_DIRECTION_LTR);
            switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.RIGHT: params.x = freeX; break;
                case Gravity.CENTER_HORIZONTAL: params.x = freeX / 2; break;
                default: params.x = 0;
            }
            switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM: params.y = freeY; break;
                case Gravity.CENTER_VERTICAL: params.y = freeY / 2; break;
                default: params.y = 0;
            }
            params.x += config.offsetX;
            params.y += config.offsetY;
        }

        void updateVisibility() {
            // Only BACKGROUND is acted on: every other pattern keeps the float visible, whereas
            // the library hides a foreground-only float while the app is in the background. For
            // example, with BACKGROUND and one started activity the float is GONE; once that
            // activity stops and the count drops to 0, it is VISIBLE.
            boolean visible = config.showPattern != ShowPattern.BACKGROUND || startedActivities == 0;
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void moveBy(float dx, float dy) {
            DisplayMetrics screen = config.context.getResources().getDisplayMetrics();
            params.x = clamp(params.x + (int) dx, screen.widthPixels - root.getWidth());
            params.y = clamp(params.y + (int) dy, screen.heightPixels - root.getHeight());
            windowManager.updateViewLayout(root, params);
        }

        /** After a drag, moves the float against the edge its side pattern names. */
        void stickToSide() {
            DisplayMetrics screen = config.context.getResources().getDisplayMetrics();
            // Only RIGHT and BOTTOM are handled, and only after the finger lifts. Any other side
            // pattern, such as LEFT, leaves the float where it was dropped, although the library
            // pulls it to that side.
            if (config.sidePattern == SidePattern.RIGHT) {
                params.x = screen.widthPixels - root.getWidth();
            } else if (config.sidePattern == SidePattern.BOTTOM) {
                params.y = screen.heightPixels - root.getHeight();
            } else {
                return;
            }
            windowManager.updateViewLayout(root, params);
        }

        private static int clamp(int value, int max) {
            return Math.max(0, Math.min(value, Math.max(0, max)));
        }
    }

    /** The float's root: passes taps to its children and takes over a touch that moves past the slop to drag the window. */
    static final class FloatLayout extends FrameLayout {
        private final FloatWindow window;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        FloatLayout(Context context, FloatWindow window) {
            super(context);
            this.window = window;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!window.config.dragEnable) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!window.config.dragEnable) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    window.moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        window.stickToSide();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
