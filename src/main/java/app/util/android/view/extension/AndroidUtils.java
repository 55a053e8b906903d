/*
 * Reads integers kept in a view's tags under three resource ids and converts dp to px; all members
 * are static and the constructor is private.
 */
package app.util.android.view.extension;

import android.content.res.Resources;
import android.view.View;

import com.zackratos.kblistener.kblistener.R;

/**
 * The heights the keyboard listener keeps in a view's tags; -1 while a tag is not set yet.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    public static int getOriginHeight(View view) {
        return intTag(view, R.id.kbl_origin_height);
    }

    public static int getOriginVisibleHeight(View view) {
        return intTag(view, R.id.kbl_origin_visible_height);
    }

    public static int getVisibleHeight(View view) {
        return intTag(view, R.id.kbl_visible_height);
    }

    /**
     * Uses the system density, not a context's; adding 0.5 rounds, so 10 dp at density 2.75 gives
     * 28 px.
     */
    public static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static int intTag(View view, int key) {
        Object tag = view.getTag(key);
        return tag instanceof Integer ? (Integer) tag : -1;
    }
}
