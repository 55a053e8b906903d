/*
 * Reads and writes strings in the private preferences file named common. putPref commits
 * synchronously and returns whether the write was stored. getPref returns the default when the key
 * is absent.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    public static String getPref(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }
    public static boolean putPref(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
