/*
 * Shows a short toast from any thread, ignoring a null context or empty message. Off the main
 * thread the toast is posted to the main looper. From API 25 (N_MR1) ToastCompat replaces the
 * platform Toast, and any exception is swallowed.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtils2 {
    public static void showToast(Context con, final String message) {
        if (con == null) return;
        if (TextUtils.isEmpty(message)) return;
        try {
            // Using the application context keeps a posted toast from holding on to an Activity
            // that may be destroyed before it runs.
            if (con instanceof Activity) { //改用ApplicationContext
                con = con.getApplicationContext();
            }
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // Copied into a final local because the anonymous Runnable must capture it.
                final Context appContext = con;

                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            ToastCompat.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ToastCompat.makeText(con, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }
}
