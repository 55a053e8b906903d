/*
 * Holds one process-wide static timestamp; ParamsInterceptor also synchronizes on this class.
 */
package app.toast;

public class ToastState {
    public static long lastToastTime;
}
