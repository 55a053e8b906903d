package app.net;

import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

/**
 * Supplies the headers ParamsInterceptor adds to a request; buffer holds a copy of its body.
 */
public interface ParamsProvider {
    Map<String, String> getParams(Request request, Buffer buffer);
}
