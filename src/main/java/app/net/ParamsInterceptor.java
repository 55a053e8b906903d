/*
 * OkHttp interceptor that asks a ParamsProvider for name/value pairs, given the outgoing request
 * and a copy of its body, and sends those pairs as extra request headers. Any failure while
 * collecting them is swallowed, so the request then goes out unchanged.
 */
package app.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import app.toast.ToastState;

public final class ParamsInterceptor implements Interceptor {

    public final ParamsProvider paramsProvider;

    public ParamsInterceptor(ParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {



        // Stays empty when there is no provider or it throws, which selects the unchanged-request
        // path below.
        Map<String, String> params = new HashMap<>();

        try {
            Request request = chain.request();

            // The body is copied into this buffer so the provider can inspect the payload; the
            // original request body is still what gets sent.
            Buffer buffer = new Buffer();
            // body() is null for requests without a body; the buffer then stays empty.
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            ParamsProvider provider = paramsProvider;
            if (provider != null) {
                // A null map from the provider makes putAll throw, which the catch below ignores.
                params.putAll(provider.getParams(request, buffer));
            }
        }catch (Exception e){

        }

        Response response;

        if (!params.isEmpty()) {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // HashMap gives no fixed iteration order, so the headers are added in an unspecified
            // order.
            for (String key : params.keySet()) {
                try {
                    String value = params.get(key);
                    // addHeader appends rather than replaces, so a name already on the request
                    // ends up with two values; an invalid or null name or value throws and only
                    // that pair is skipped.
                    builder.addHeader(key, value);
                } catch (Exception ignore) {}
            }
            response = chain.proceed(builder.build());
        } else {
            response = chain.proceed(chain.request());
        }


        // 读取响应对应的请求地址,结果未被使用
        ParamsProvider provider = paramsProvider;
        if (provider != null && response != null) {
            try {
                String url = "";
                Request responseRequest = response.request();
                if (responseRequest != null) {
                    HttpUrl httpUrl = responseRequest.url();
                    if (httpUrl != null) {
                        url = httpUrl.toString();
                    }
                }
                TextUtils.isEmpty(url);
            } catch (Exception ignore) {}
            synchronized (ToastState.class) {}
        }
        return response;
    }

}
