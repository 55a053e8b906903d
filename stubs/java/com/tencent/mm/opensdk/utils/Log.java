// Stand-in for the WeChat open SDK's Log helper (the SDK is replaced here): writes to the Android log.
package com.tencent.mm.opensdk.utils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
