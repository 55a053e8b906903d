/*
 * Abstract base layout that resolves the status bar height once and keeps it in a static field
 * shared by all instances.
 */
package app.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import app.toast.DensityUtils;
import app.ui.base.BaseInflatedLayout;

public abstract class StatusBarAwareLayout extends BaseInflatedLayout {

    // Cached status bar height in pixels, -1 until first resolved
    public static int statusBarHeight = -1;

    public StatusBarAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On the first instance this runs after the superclass constructor has already inflated
        // and initialised the views, so they still see -1. An exception leaves the value at -1,
        // and the next construction tries again.
        if (statusBarHeight == -1 ){
            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarHeight = DensityUtils.dpToPx(25.0F, context);
                }
            } catch (Exception e){}
        }
    }

    /**
     * Delegates with defStyleAttr 0, so both constructors resolve the height.
     */
    public StatusBarAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

}
