package app.toast;

import android.content.Context;

/**
 * Screen size and dp conversion from the display metrics.
 */
public final class DensityUtils {
    /**
     * Screen height in px, cached by AppConfig/Config; 0 until they fill it.
     */
    public static int screenHeight;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dpToPx, under the name the Kotlin screens call.
     */
    public static int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }
}
