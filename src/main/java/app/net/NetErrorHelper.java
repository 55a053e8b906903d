/*
 * Converts a network failure into a short user-facing message by checking the exception type in a
 * fixed order; null and unmatched types give an empty string.
 */
package app.net;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.HttpException;

public class NetErrorHelper {
    public static Map<Class, Object> instanceCache = new HashMap<>();

    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        if (throwable instanceof UnknownHostException) {
            return "网络异常";
        } else if (throwable instanceof SocketTimeoutException) {
            return "请求超时";
        } else if (throwable instanceof ConnectException||throwable instanceof SocketException) {
            return "加载服务失败，请检查网络";
        } else if (throwable instanceof HttpException) {
            // The HTTP reason phrase from message() is embedded in parentheses, e.g. Not Found for
            // a 404 response.
            return "请求出错了:(" + ((HttpException) throwable).message() + ")";
        }
        return "";
    }
}
